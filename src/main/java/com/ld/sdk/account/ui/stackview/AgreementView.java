/*
 * Agreement confirmation page that shows agreement page 33 in a WebView. Confirming stores the
 * acceptance and opens tag 2; cancel posts tag 40.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.ld.sdk.UserAccountMgr;

/**
 * 用户协议确认页
 */
public class AgreementView extends LoginPanel implements View.OnClickListener {

    private WebView webView;

    public AgreementView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_account_agreement", listener);
        find("confirm_btn").setOnClickListener(this);
        bind("cancel_btn", 40, listener);
    }

    public void loadContent() {
        // Destroys any previous WebView first, so repeated loads do not leave an old one alive.
        release();
        webView = loadPage(33, null);
    }

    public void release() {
        if (webView != null) {
            webView.destroy();
            // Nulled after destroy, so a second call does nothing.
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        UserAccountMgr.getInstance().saveServiceAgreement(activity, true);
        open(2);
    }
}
