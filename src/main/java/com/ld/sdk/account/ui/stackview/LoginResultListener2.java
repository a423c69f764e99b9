/*
 * Handles the result of an account-password login started from the registration view. It clears
 * the view's in-progress flag, closes the progress dialog and reports the outcome. If the view
 * accepts the result, it also saves the account and empties the form.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.report.LogReporter;

class LoginResultListener2 implements RequestListener {

    final AccountRegisterView owner;
    final Dialog dialog;
    final Activity activity;
    final int type;
    final AccountInfo accountInfo;

    LoginResultListener2(AccountRegisterView owner, Dialog dialog, Activity activity, int type, AccountInfo accountInfo) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.type = type;
        this.accountInfo = accountInfo;
    }

    @Override
    public void callback(int resultCode, String msg) {
        // Reset first, so the view stops treating a login as running whatever the result.
        owner.loggingIn = false;
        dialog.dismiss();
        // A failure message is reported only on failure; on success null is passed.
        LogReporter.getInstance().reportLogin(activity, type, resultCode == ResultCode.Result_Success ? null : msg);
        // When handleLoginResult returns true, the account is stored and all three inputs are
        // cleared. Otherwise the form keeps what the user typed.
        if (owner.handleLoginResult(activity, accountInfo.userName, AccountInfo.ACCOUNT_PASSWORD_LOGIN, resultCode, msg, owner.resultListener)) {
            UserAccountMgr.getInstance().setAccountInfo(accountInfo);
            owner.userNameInput.setText("");
            owner.passwordInput.setText("");
            owner.confirmPasswordInput.setText("");
        }
    }
}
