/*
 * Privacy consent page: confirming stores the agreement and opens tag 2, while cancel posts tag 40
 * to the shared listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.UserAccountMgr;

/**
 * 隐私授权页（不可返回）
 */
public class PrivacyView extends LoginPanel implements View.OnClickListener {

    public PrivacyView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_user_service_agreement_layout", listener);
        find("confirm_btn").setOnClickListener(this);
        bind("cancel_btn", 40, listener);
    }

    @Override
    public void onClick(View v) {
        UserAccountMgr.getInstance().saveServiceAgreement(activity, true);
        open(2);
    }
}
