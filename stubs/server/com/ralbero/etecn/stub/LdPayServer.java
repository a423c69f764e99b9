/*
 * Stand-in of the LD pay server (ApiConfig.getPayHost()/getPayH5Host(), rebased on 127.0.0.1:18556): creates orders
 * for ChargeApi.requestOrder, serves the cashier page PayWebView loads (it drives the PayWebViewJs bridge "LDPayJs"
 * and answers WEBSDK.*), takes Alipay's async notify (sent by the AliPayTask stand-in only when a test set it paid)
 * and answers the page's order query. Routes live under /ldpay/.
 */
package com.ralbero.etecn.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LdPayServer {
    /** Server policy: a user who has not passed the real-name check may not pay (result -4). */
    public static volatile boolean realNameRequired;

    private static final AtomicInteger SEQ = new AtomicInteger(1000);
    /** sdk order id -> paid */
    private static final Map<String, Boolean> ORDERS = new ConcurrentHashMap<>();

    private LdPayServer() {
    }

    public static void start() throws IOException {
        StubHttpServer.route("/ldpay/order/create", LdPayServer::createOrder);
        StubHttpServer.route("/ldpay/order/query", ex -> json(ex, "{\"code\":200,\"paid\":"
                + Boolean.TRUE.equals(ORDERS.get(query(ex, "orderId"))) + "}"));
        StubHttpServer.route("/ldpay/alipay/notify", ex -> {
            String body = StubHttpServer.body(ex);
            String tradeNo = param(body, "out_trade_no");
            boolean known = tradeNo != null && ORDERS.containsKey(tradeNo);
            if (known && "TRADE_SUCCESS".equals(param(body, "trade_status"))) ORDERS.put(tradeNo, true);
            StubHttpServer.reply(ex, known ? 200 : 404, "text/plain", known ? "success" : "fail");
        });
        StubHttpServer.route("/ldpay/cashier", ex -> StubHttpServer.reply(ex, 200, "text/html", CASHIER));
        // WeChat's H5 pay page: hands over to the WeChat app
        StubHttpServer.route("/ldpay/wxh5", ex -> {
            // WeChat's own H5 pay page opens the WeChat app only when the request's Referer
            // matches the merchant's registered domain. This stub ignores all headers and always
            // answers 302, and it puts the order id itself in the prepayid parameter.
            ex.getResponseHeaders().set("Location", "weixin://wap/pay?prepayid=" + query(ex, "orderId"));
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
    }

    private static void createOrder(HttpExchange ex) throws IOException {
        JSONObject req;
        try {
            req = new JSONObject(StubHttpServer.body(ex));
        } catch (Exception e) {
            json(ex, "{\"code\":400,\"message\":\"参数错误\"}");
            return;
        }
        String uid = req.optString("uid");
        String amount = req.optString("amount");
        if (uid.isEmpty() || req.optString("gameId").isEmpty()) {
            json(ex, "{\"code\":400,\"message\":\"参数错误\"}");
            return;
        }
        if (!amount.matches("[1-9][0-9]{0,8}")) {
            json(ex, "{\"code\":200,\"result\":-2,\"message\":\"创建订单失败\"}");
            return;
        }
        if (realNameRequired && !LdServer.isRealName(uid)) {
            json(ex, "{\"code\":200,\"result\":-4,\"message\":\"请先完成实名认证\"}");
            return;
        }
        String orderId = "LD" + SEQ.incrementAndGet();
        ORDERS.put(orderId, false);
        json(ex, "{\"code\":200,\"result\":0,\"message\":\"ok\",\"data\":{\"orderId\":\"" + orderId
                + "\",\"payUrl\":\"" + StubHttpServer.BASE + "/ldpay/cashier?orderId=" + orderId + "\"}}");
    }

    private static void json(HttpExchange ex, String text) throws IOException {
        StubHttpServer.reply(ex, 200, "application/json", text);
    }

    private static String query(HttpExchange ex, String key) {
        return param(ex.getRequestURI().getRawQuery(), key);
    }

    private static String param(String form, String key) {
        return StubHttpServer.form(form).get(key);
    }

    private static final String CASHIER = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>雷电收银台</title></head><body>"
            + "<p id=\"info\"></p><button onclick=\"ali()\">支付宝</button> <button onclick=\"wx()\">微信</button> "
            + "<button onclick=\"LDPayJs.payCancel()\">关闭</button><script>\n"
            + "var info = JSON.parse(LDPayJs.getPayInfo());\n"
            + "document.getElementById('info').innerText = info.productName + ' ' + (info.amount / 100) + '元';\n"
            + "function check() { fetch('/ldpay/order/query?orderId=' + info.appOrderId).then(function (r) { return r.json(); })"
            + ".then(function (j) { if (j.paid) LDPayJs.paySuccess(JSON.stringify({orderId: info.appOrderId})); else LDPayJs.payFail('订单未支付'); }); }\n"
            + "function ali() { LDPayJs.aliPay('out_trade_no=' + info.appOrderId + '&notify_url=' + encodeURIComponent(location.origin + '/ldpay/alipay/notify')); setTimeout(check, 3000); }\n"
            + "function wx() { if (!LDPayJs.checkInstallWx()) { LDPayJs.payFail('未安装微信'); return; } "
            + "LDPayJs.wxPay(location.origin + '/ldpay/wxh5?orderId=' + info.appOrderId, location.origin); }\n"
            + "var WEBSDK = { aliPayCancel: function () { LDPayJs.payCancel(); }, showWxCheckStatusModal: check,"
            + " onBackPressed: function () { LDPayJs.payCancel(); }, keyboardPopup: function (h) { document.body.style.paddingBottom = h + 'px'; } };\n"
            + "</script></body></html>";
}
