/*
 * Keeps every link navigation inside the given WebView by loading the URL there and reporting it
 * handled; page-finish events are ignored.
 */
package com.ld.sdk.charge.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
	final PayWebView webView;

	PayWebViewClient(PayWebView webView) {
		this.webView = webView;
	}

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
