/*
 * Adapts a two-argument function into a WebViewClient, covering both the string and the request
 * forms of shouldOverrideUrlLoading.
 */
package com.brinotec.base.util;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinotec.base.job.Func2;

public class WebClientUtil {
    /** A WebViewClient whose url loading is decided by func. */
    public static WebViewClient createClient(final Func2<WebView, String, Boolean> func) {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return func.call(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request form is reduced to its url string, so one function serves both
                // callbacks. Returning true keeps the WebView from loading the url itself.
                return func.call(view, request.getUrl().toString());
            }
        };
    }
}
