/*
 * Signs event reports from the same app id and device id that DeviceInfo supplies for the request,
 * so both must come from the same context.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import java.security.MessageDigest;

/**
 * 统计事件上报（user/event）的签名：md5(appId + deviceId)，与同一请求的 appId、deviceId 头对应
 */
public class EventSigner {

    private final Context context;

    private EventSigner(Context context) {
        this.context = context;
    }

    public static EventSigner from(Context context) {
        return new EventSigner(context);
    }

    public String sign() {
        String deviceId = DeviceInfo.deviceId(context);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(("" + DeviceInfo.appId() + deviceId).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each of the 16 digest bytes as two lowercase hex digits, negative
                // bytes included, giving 32 characters. Any failure returns an empty signature.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
