/*
 * Stand-in for the Unity side's SDK parameters (com.unity3d.player.SDKConfig), read by App through reflection.
 * base_hosts points at the local YY server stand-in.
 */
package com.unity3d.player;

public class SDKConfig {
    public static String app_id = "etecn";
    public static String app_key = "etecn-app-key";
    public static String base_hosts = "http://127.0.0.1:18556";
    public static String sdk_tag = "quickcn";
}
