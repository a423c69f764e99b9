/*
 * Drives the phone page in one of three modes that initView sets: SMS verification, changing the
 * bound phone, or binding a phone. The get-code button asks for a code whose type matches the
 * mode. A submit click checks the phone and code, then sends exactly one of smsVerify, modifyPhone
 * or bindPhone to AccountApiImpl, each with a PageResultListener for this page. initView has to
 * run before a click, because the flags and source it stores choose both the request and how
 * onResult treats the answer.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;

/**
 * 手机号流程：绑定手机 / 更换手机 / 短信验证
 */
public class AccountFlowView extends LoginPanel implements View.OnClickListener {

    /**
     * Kept so requestVerifyCode can hand this button to sendCode.
     */
    private final TextView getCodeButton;
    private boolean modifyPhone;
    /**
     * When true, verification wins over modifyPhone in both the title and the submit request.
     */
    private boolean verifyOnly;
    /**
     * Compared only in onResult; any other value falls through to the panel's default handling.
     */
    private int source;

    public AccountFlowView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_verify_phone", listener);
        getCodeButton = (TextView) bind("bind_phone_get_code", 12, listener);
        // Submit is handled here rather than by the outer listener, so the mode flags decide which
        // request goes out.
        find("submit_btn").setOnClickListener(this);
        bind("account_back", 40, listener);
    }

    /**
     * @param modifyPhone 更换绑定的手机
     * @param verifyOnly  只做短信验证
     * @param source      打开本页的标记，10003 为注册后绑定手机
     */
    public void initView(boolean modifyPhone, boolean verifyOnly, int source) {
        this.modifyPhone = modifyPhone;
        this.verifyOnly = verifyOnly;
        this.source = source;
        ((TextView) find("bind_phone_desc")).setText(verifyOnly ? "验证手机号" : (modifyPhone ? "更换绑定手机" : "绑定手机号"));
        ((TextView) find("bind_phone_code")).setText("");
    }

    public void requestVerifyCode(Activity activity) {
        // Verification mode asks for a TYPE_SECOND_VERIFY code, the same type smsVerify is later
        // sent with; both phone modes ask for a bind-phone code.
        sendCode(text("bind_phone_number"), verifyOnly ? VerifyCodeType.TYPE_SECOND_VERIFY : VerifyCodeType.TYPE_BANG_PHONE_CODE, getCodeButton);
    }

    @Override
    public void onClick(View v) {
        String phone = text("bind_phone_number");
        String code = text("bind_phone_code");
        // On failed input nothing is sent and no account fields are filled.
        if (!checkPhoneAndCode(phone, code)) {
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        // Every request carries the code; only the field that holds the phone differs: newPhone
        // when changing, phone when binding.
        accountInfo.verifyCode = code;
        // verifyOnly is checked first, so with both flags set only SMS verification runs.
        if (verifyOnly) {
            AccountApiImpl.getInstance().smsVerify(phone, code, VerifyCodeType.TYPE_SECOND_VERIFY, new PageResultListener(this));
        } else if (modifyPhone) {
            accountInfo.newPhone = phone;
            AccountApiImpl.getInstance().modifyPhone(accountInfo, new PageResultListener(this));
        } else {
            accountInfo.phone = phone;
            AccountApiImpl.getInstance().bindPhone(accountInfo, new PageResultListener(this));
        }
    }

    @Override
    void onResult(int code, String message) {
        // On success in this case the message is shown as a toast and announced by broadcast
        // instead of the panel's normal handling; failures still go to super.
        if (source == 10003 && code == ResultCode.Result_Success) {
            // 注册后的截图提示在等绑定结果
            CountdownHelper.showToast(activity, message);
            // setPackage limits the broadcast to receivers inside this app.
            activity.sendBroadcast(new Intent("com.ld.sdk.bind.phone").setPackage(activity.getPackageName()));
            return;
        }
        super.onResult(code, message);
    }
}
