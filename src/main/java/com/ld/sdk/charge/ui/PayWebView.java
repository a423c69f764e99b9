/*
 * A WebView for the payment page with JavaScript and DOM storage turned on. Page scripts reach
 * native code through a PayWebViewJs object built from payInfo and the listener.
 */
package com.ld.sdk.charge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ld.sdk.charge.listener.WebViewListener;

/**
 * 收银台页面：页面通过 LDPayJs 调用 PayWebViewJs
 */
public class PayWebView extends WebView {

    public static final String JS_NAME = "LDPayJs";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public PayWebView(Context context, String payInfo, WebViewListener listener) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        setWebViewClient(new PayWebViewClient(this));
        setWebChromeClient(new WebChromeClient());
        // Exposed to the page as window.LDPayJs. It takes effect on the next page load, so it must
        // be added before the page is loaded.
        addJavascriptInterface(new PayWebViewJs(context, payInfo, listener), JS_NAME);
    }
}
