/*
 * Static helpers for a 500 ms double-click test, reading a system property by reflection, a
 * storage permission check and a request timestamp in seconds.
 */
package com.ld.sdk.account.utils;

import android.content.Context;

import com.ld.sdk.common.util.PermissionUtil;

public class Utils {
    private static long lastClickTime;

    /**
     * 500 毫秒内的第二次点击
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call is never fast. It is updated on every call,
        // fast or not, so taps 300 ms apart all count as fast after the first one.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * 系统属性
     */
    public static String getProperty(Context context, String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // Any failure of the reflective lookup or call returns an empty string.
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 是否可读写外部存储
     */
    public static boolean checkPermission(Context context) {
        return PermissionUtil.hasStoragePermission(context);
    }

    /**
     * 请求时间（秒）
     */
    public static String getCurrentTime() {
        // Integer division drops the milliseconds, e.g. 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
