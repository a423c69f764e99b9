/*
 * Null-tolerant helpers: close a stream while ignoring any exception, and test a map or text for
 * null or empty.
 */
package com.ld.sdk.charge.util.http;

import java.io.Closeable;
import java.util.Map;

public class HttpUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any exception from close is swallowed, so callers never see a failed close.
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
