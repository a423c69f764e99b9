package lib.common.base.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** WebView for the SDK's pages: JavaScript (the nativeHandler bridge) and DOM storage on. */
public class AgreementWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public AgreementWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
