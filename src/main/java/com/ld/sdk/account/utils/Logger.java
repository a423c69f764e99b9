/*
 * Wraps android.util.Log debug output. One overload logs to a fixed tag and skips null strings.
 * The other logs any object under a tag the caller gives, but only while the public DEBUG flag is
 * true, and prints arrays element by element.
 */
package com.ld.sdk.account.utils;

import android.util.Log;

import java.lang.reflect.Array;

/**
 * 日志的控制台打印的类
 */
public class Logger {
    private static final String TAG = "SDK_LOG";

    public static boolean DEBUG = true;

    public static void d(String string) {
        if (null != string) {
            Log.d(TAG, string);
        }
    }

    public static void d(Object obj, String tag) {
        if (DEBUG) {
            String out = null;
            if (null == obj)
                out = "null";
            else {
                Class<?> clazz = obj.getClass();
                // Reflection expands primitive arrays as well, so an int array {1, 2} prints as
                // "int[] [ 1, 2 ]".
                if (clazz.isArray()) {
                    StringBuilder builder = new StringBuilder(clazz.getSimpleName());
                    builder.append(" [ ");
                    int len = Array.getLength(obj);
                    for (int i = 0; i < len; i++) {
                        if (i != 0)
                            builder.append(", ");
                        builder.append(Array.get(obj, i));
                    }
                    builder.append(" ]");
                    out = builder.toString();
                } else
                    out = "" + obj;
            }
            Log.d(tag, out);
        }
    }

    public static void logcat(String msg) {
        Log.d(TAG, msg);
    }
}
