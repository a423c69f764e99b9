/*
 * Creates a pay order on the server. requestOrder flattens a ChargeParams into string parameters,
 * sends them to payHost plus the order path through HttpFetcher and returns the raw response body.
 * parseOrder then turns that body into an OrderResult. The two calls are independent, so the
 * caller passes the body from the first into the second and must handle null from either.
 */
package com.ld.sdk.charge.core;

import com.ld.sdk.charge.util.http.HttpFetcher;
import com.ld.sdk.charge.util.http.HttpRequest;
import com.ld.sdk.charge.util.http.HttpResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单接口：向支付服务器创建订单
 */
public class ChargeApi {

    private static final String ORDER_PATH = "ldpay/order/create";

    /**
     * Created lazily under the synchronized getInstance; the object holds no other state.
     */
    private static ChargeApi instance;

    public synchronized static ChargeApi getInstance() {
        if (instance == null) {
            instance = new ChargeApi();
        }
        return instance;
    }

    public String requestOrder(ChargeParams params) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", params.uid);
        map.put("username", params.username);
        map.put("gameId", params.gameId);
        map.put("channel", params.channel);
        map.put("subChannel", params.subChannel);
        map.put("amount", params.amount);
        map.put("appOrderId", params.orderId);
        map.put("productId", params.productId);
        map.put("productName", params.productName);
        map.put("productDesc", params.productDesc);
        map.put("roleId", params.roleId);
        map.put("roleName", params.roleName);
        map.put("serverId", params.serverId);
        map.put("serverName", params.serverName);
        map.put("deviceId", params.deviceId);
        // String.valueOf turns the flags into "true" or "false". Null fields go into the map as
        // null values, which HashMap allows.
        map.put("isHideCoupon", String.valueOf(params.isHideCoupon));
        map.put("isHideBitPay", String.valueOf(params.isHideBitPay));
        // Plain concatenation, so payHost must end with a slash for the path to join correctly.
        HttpRequest request = new HttpRequest(params.payHost + ORDER_PATH);
        request.setConnectTimeout(10000);
        request.setReadTimeout(10000);
        request.setParams(map);
        // body 中的键作为请求头发送，以用户 token 代替默认的 Authorization
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + params.token);
        request.setBody(new JSONObject(headers).toString());
        HttpResponse response = HttpFetcher.fetch(request);
        return response == null ? null : response.getBody();
    }

    public ChargeParams.OrderResult parseOrder(String content) {
        try {
            JSONObject json = new JSONObject(content);
            ChargeParams.OrderResult result = new ChargeParams.OrderResult();
            // An absent code or result becomes -1, and an absent message becomes null.
            result.statusCode = json.optInt("code", -1);
            result.resultCode = json.optInt("result", -1);
            result.message = json.optString("message", null);
            JSONObject data = json.optJSONObject("data");
            // Without a data object, orderId and payUrl stay null.
            if (data != null) {
                result.orderId = data.optString("orderId", null);
                result.payUrl = data.optString("payUrl", null);
            }
            return result;
        } catch (Exception e) {
            // Null or malformed content throws while parsing, so the method returns null rather
            // than a partly filled result.
            e.printStackTrace();
            return null;
        }
    }
}
