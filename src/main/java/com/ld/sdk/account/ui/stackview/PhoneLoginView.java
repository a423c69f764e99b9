/*
 * Phone-and-SMS-code login page. The get-code button requests a login code for the entered phone.
 * Submit checks the phone and code, then the agreement, and starts a phone-mode login with a
 * progress dialog handed to PageLoginListener. The password-login link posts tag 11.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.common.util.LdDialogHelper;

/**
 * 手机验证码登录
 */
public class PhoneLoginView extends LoginPanel implements View.OnClickListener {

    private final TextView getCodeButton;

    public PhoneLoginView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_phone", listener);
        getCodeButton = (TextView) find("login_get_code");
        getCodeButton.setOnClickListener(this);
        find("submit_btn").setOnClickListener(this);
        bind("pwd_login_tv", 11, listener);
        bindAgreement();
    }

    @Override
    public void onClick(View v) {
        // Read before branching because both buttons need the phone.
        String phone = text("verify_phone_number");
        if (v == getCodeButton) {
            sendCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, getCodeButton);
            return;
        }
        String code = text("verify_code_et");
        // Inputs are checked before the agreement, so an unchecked box opens tag 110 only once the
        // phone and code are valid.
        if (!checkPhoneAndCode(phone, code)) {
            return;
        }
        if (!checkAgreement()) {
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = LoginInfo.MODE_PHONE;
        loginInfo.phone = phone;
        loginInfo.auth = code;
        Dialog dialog = LdDialogHelper.showProgress(activity, "登录中...", false);
        // Unlike the password login, no user name or password is passed.
        AccountApiImpl.getInstance().login(loginInfo, new PageLoginListener(this, dialog, null, null));
    }
}
