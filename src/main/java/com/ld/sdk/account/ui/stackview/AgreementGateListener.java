/*
 * Click wrapper that forwards to the page's listener only when checkAgreement passes; otherwise
 * that check opens the agreement page instead.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

/**
 * 微信/QQ登录前须勾选协议
 */
class AgreementGateListener implements View.OnClickListener {

    final LoginPanel page;

    AgreementGateListener(LoginPanel page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.checkAgreement()) {
            page.listener.onClick(v);
        }
    }
}
