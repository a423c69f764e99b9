/*
 * SMS verification page for the current session's phone, used either as a security check or to
 * confirm account cancellation, as chosen by setMode. The get-code button sends a code of the
 * matching type. Submit sends the entered code to smsVerify or cancelAccountVerify, and the result
 * reaches onResult through PageResultListener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.Session;

/**
 * 当前账号的短信安全验证（60）/ 注销账号验证（90）
 */
public class CaptchaView extends LoginPanel implements View.OnClickListener {

    private final TextView getCodeButton;
    /**
     * Chooses the code type, the description and the submit request; false means account
     * cancellation.
     */
    private boolean secondVerify;

    public CaptchaView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_image_verify", listener);
        getCodeButton = (TextView) find("get_code_tv");
        getCodeButton.setOnClickListener(this);
        find("submit_btn").setOnClickListener(this);
        bind("close", 40, listener);
    }

    public void setMode(boolean secondVerify, boolean closeable) {
        // The description and the close button's visibility are set only here, so the page shows
        // whatever the last setMode call chose.
        this.secondVerify = secondVerify;
        ((TextView) find("login_image_verify_desc")).setText(secondVerify ? "安全验证：请输入" + phone() + "收到的验证码" : "注销账号：请输入" + phone() + "收到的验证码");
        find("close").setVisibility(closeable ? View.VISIBLE : View.GONE);
    }

    private String phone() {
        Session session = AccountApiImpl.getInstance().getCurSession();
        // Empty when there is no session or no mobile; sendCode then rejects it because it is not
        // 11 characters long.
        return session == null || session.mobile == null ? "" : session.mobile;
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeButton) {
            sendCode(phone(), secondVerify ? VerifyCodeType.TYPE_SECOND_VERIFY : VerifyCodeType.TYPE_LOGOFF_ACCOUNT, getCodeButton);
            return;
        }
        // Any click other than the get-code button is treated as submit.
        String code = text("code_edittext");
        if (code.isEmpty()) {
            CountdownHelper.showToast(activity, "请输入验证码");
        } else if (secondVerify) {
            AccountApiImpl.getInstance().smsVerify(phone(), code, VerifyCodeType.TYPE_SECOND_VERIFY, new PageResultListener(this));
        } else {
            AccountApiImpl.getInstance().cancelAccountVerify(phone(), code, new PageResultListener(this));
        }
    }
}
