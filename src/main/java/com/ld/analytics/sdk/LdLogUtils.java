/*
 * Prints debug logs only when the app is debuggable and showing logs is enabled.
 */
package com.ld.analytics.sdk;

import android.util.Log;

public class LdLogUtils {
    public static void d(String content) {
        if (LdAnalyticsSdkMgr.getInstance().isDebug() && LdAnalyticsSdkMgr.getInstance().isShowLog()) {
            Log.d("LdAnalyticsSDK", content);
        }
    }
}
