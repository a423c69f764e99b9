/*
 * Handles an init result requested on the way to login. It always dismisses the waiting dialog
 * first, so the dialog never stays open. It then continues to goToLogin on success, or fails the
 * login with an init-error message.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.listener.RequestListener;

class LoginAfterInitListener implements RequestListener {

    final SdkApiImpl outer;
    final Dialog dialog;
    final Activity activity;
    final LoginCallBack callback;

    LoginAfterInitListener(SdkApiImpl outer, Dialog dialog, Activity activity, LoginCallBack callback) {
        this.outer = outer;
        this.dialog = dialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void callback(int requestCode, String message) {
        dialog.dismiss();
        if (requestCode == ResultCode.Result_Success) {
            outer.goToLogin(activity, callback);
        } else {
            callback.loginFail("初始化异常, 无法登陆");
        }
    }
}
