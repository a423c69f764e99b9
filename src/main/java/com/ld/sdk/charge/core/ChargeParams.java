/*
 * Holds every input of a payment plus the server's order result as one Serializable object, so it
 * can travel in an Intent extra. Callers fill the public fields, fillMissingFields supplies
 * placeholders, and toIntent and fromIntent pack and unpack the object under one key.
 */
package com.ld.sdk.charge.core;

import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 支付参数，经 Intent 交给 ChargeActivity
 */
public class ChargeParams implements Serializable {

    private static final String EXTRA_PARAMS = "chargeParams";

    public String uid;
    public String gameId;
    public String channel;
    public String subChannel;
    public String appSecret;
    public String amount;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String username;
    public String payHost;
    public String payH5Host;
    public String orderId;
    public String token;
    public String deviceId;
    public boolean isHideCoupon;
    public boolean isHideBitPay;
    /**
     * OrderResult is Serializable too, so a stored result survives the trip through the Intent.
     */
    public OrderResult orderResult;

    /**
     * 订单创建结果
     */
    public static class OrderResult implements Serializable {
        public int statusCode;
        public int resultCode;
        public String payUrl;
        public String orderId;
        public String message;
    }

    /**
     * Only null or empty fields are replaced; values already set are kept. username falls back to
     * uid, which may itself be null, so call this after uid is set.
     */
    public void fillMissingFields() {
        if (TextUtils.isEmpty(productId)) productId = "unknown";
        if (TextUtils.isEmpty(productDesc)) productDesc = "unknown";
        if (TextUtils.isEmpty(productName)) productName = "unknown";
        if (TextUtils.isEmpty(roleId)) roleId = "10086";
        if (TextUtils.isEmpty(roleName)) roleName = "默认";
        if (TextUtils.isEmpty(serverId)) serverId = "1123";
        if (TextUtils.isEmpty(serverName)) serverName = "默认";
        if (TextUtils.isEmpty(username)) username = uid;
    }

    public static Intent toIntent(ChargeParams params, Intent intent) {
        intent.putExtra("uid", params.uid);
        // uid is also stored as its own plain extra, besides the whole object under EXTRA_PARAMS.
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }

    public static ChargeParams fromIntent(Intent intent) {
        // Returns null when the Intent carries no such extra.
        return (ChargeParams) intent.getSerializableExtra(EXTRA_PARAMS);
    }
}
