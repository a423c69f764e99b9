/*
 * Loads the ld-sdk native library once, when the class is first initialised, and exposes its init
 * and two encrypt methods as static calls.
 */
package com.ld.sdk.account;

public class LDNative {
    static {
        System.loadLibrary("ld-sdk");
    }

    public native static boolean init(String channelName);

    public native static String encrypt(String base64String);

    public native static String encrypt5(String json, String timestamp, String requestId, String deviceId, String appKey);
}
