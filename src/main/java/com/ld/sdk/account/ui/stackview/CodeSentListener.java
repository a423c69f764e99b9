/*
 * Request callback used after asking for an SMS code. When CountdownHelper.toastIfFailed returns
 * true, it shows the message and runs the countdown on the stored button.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.widget.TextView;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.account.listener.RequestListener;

/**
 * 验证码已发送：提示并开始倒计时
 */
class CodeSentListener implements RequestListener {

    final Activity activity;
    final TextView button;

    CodeSentListener(Activity activity, TextView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void callback(int code, String msg) {
        if (CountdownHelper.toastIfFailed(activity, code, msg)) {
            CountdownHelper.showToastAndCountdown(activity, msg, button);
        }
    }
}
