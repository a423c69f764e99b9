/*
 * One page for two flows, chosen by initView: recovering a password with a phone number and SMS
 * code, or changing it with the old password for the current session. Submit needs a new password
 * of at least 6 characters and then calls findPassword or modifyPwdByOldPwd. A result that passes
 * CountdownHelper.toastIfFailed opens tag 31 instead of closing the login screen.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;

/**
 * 找回密码（手机验证码）/ 修改密码（旧密码）
 */
public class PasswordResetView extends LoginPanel implements View.OnClickListener {

    private final TextView getCodeButton;
    /**
     * True in change-password mode; it decides which inputs are shown and which request submit
     * sends.
     */
    private boolean modify;

    public PasswordResetView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_forget_password", listener);
        getCodeButton = (TextView) find("find_account_password_get_code");
        getCodeButton.setOnClickListener(this);
        find("submit_btn").setOnClickListener(this);
        bind("account_back", 11, listener);
    }

    public void initView(Activity activity, boolean modify) {
        this.modify = modify;
        ((TextView) find("title_tv")).setText(modify ? "修改密码" : "找回密码");
        // Only one input group is visible in each mode.
        find("phone_verify_layout").setVisibility(modify ? View.GONE : View.VISIBLE);
        find("old_pwd_modify_pwd").setVisibility(modify ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeButton) {
            sendCode(text("verify_phone_number"), VerifyCodeType.TYPE_FIND_PASSWORD_CODE, getCodeButton);
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.password = text("new_password_et");
        // The length is taken after trimming, so "12345 " counts as 5 and is rejected.
        if (accountInfo.password.length() < 6) {
            CountdownHelper.showToast(activity, "密码不能少于6位");
            return;
        }
        if (modify) {
            Session session = AccountApiImpl.getInstance().getCurSession();
            // Without a session, the user name is sent as empty.
            accountInfo.userName = session == null ? "" : session.userName;
            // In change mode the old password is read from old_pwd_modify_pwd, the same view whose
            // visibility initView toggles.
            accountInfo.oldPassword = text("old_pwd_modify_pwd");
            AccountApiImpl.getInstance().modifyPwdByOldPwd(accountInfo, new PageResultListener(this));
        } else {
            accountInfo.phone = text("verify_phone_number");
            accountInfo.verifyCode = text("verify_code_et");
            AccountApiImpl.getInstance().findPassword(accountInfo, new PageResultListener(this));
        }
    }

    @Override
    void onResult(int code, String message) {
        // Overrides the base so a passing result moves to tag 31 rather than finishing with the
        // result.
        if (CountdownHelper.toastIfFailed(activity, code, message)) {
            open(31);
        }
    }
}
