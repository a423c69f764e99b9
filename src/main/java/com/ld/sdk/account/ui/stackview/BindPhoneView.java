/*
 * Bind-phone prompt page with two buttons, bind (tag 26) and skip (tag 40), both handled by the
 * shared listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;

/**
 * 绑定手机提示：去绑定 / 跳过
 */
public class BindPhoneView extends LoginPanel {

    public BindPhoneView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_bind_phone", listener);
        bind("account_bind_phone", 26, listener);
        bind("jump_login_btn", 40, listener);
    }
}
