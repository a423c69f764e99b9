/*
 * Removes entries whose value is null or an empty string from a map in place, deleting through the
 * key-set iterator so the loop keeps working.
 */
package com.ld.sdk.account.utils;

import java.util.Iterator;
import java.util.Map;

/**
 * 處理map的 本地工具類封装
 */
public class MapUtils {

    public static void removeNullValue(Map params) {
        Iterator queryItr = params.keySet().iterator();
        while (queryItr.hasNext()) {
            Object key = queryItr.next();
            Object val = params.get(key);
            remove(val, queryItr);
        }
    }

    private static void remove(Object value, Iterator queryItr) {
        // Strings of only whitespace are kept.
        if (value instanceof String) {
            if (((String) value).equals("")) {
                queryItr.remove();
            }
        } else if (value == null) {
            queryItr.remove();
        }
    }
}
