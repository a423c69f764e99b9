/*
 * Web client for ChargeActivity's hidden WeChat WebView: it passes each navigation to startWXPay
 * and cancels any load that hits an SSL error.
 */
package com.ld.sdk.charge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChargeWebViewClient extends WebViewClient {

    final ChargeActivity activity;

    ChargeWebViewClient(ChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true means WeChat was launched and the WebView skips this URL.
        return activity.startWXPay(url);
    }

}
