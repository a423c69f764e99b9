/*
 * Thin alias that forwards to WebClientUtil.createClient with the same function.
 */
package com.brinotec.base.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinotec.base.job.Func2;

public class WebUtil {
    public static WebViewClient createWebViewClient(Func2<WebView, String, Boolean> func) {
        return WebClientUtil.createClient(func);
    }
}
