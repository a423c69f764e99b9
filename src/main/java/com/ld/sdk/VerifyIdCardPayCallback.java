/*
 * Continues a payment after ID-card verification. Status 1 starts the charge with the account's
 * game and channel IDs and the session's user and session ID. Status 2 only toasts that
 * verification is in progress, and any other status fails the payment.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyIdCardPayCallback implements VerifyIdCardListener {
    final SdkApiImpl outer;
    final Activity activity;
    final Session session;
    final LdPayInfo info;
    final PayCallback callback;

    VerifyIdCardPayCallback(SdkApiImpl outer, Activity activity, Session session, LdPayInfo info, PayCallback callback) {
        this.outer = outer;
        this.activity = activity;
        this.session = session;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void callback(int status, String msg, boolean isReal) {
        if (status == 1) {
            SdkApiImpl.startCharge(activity, AccountApiImpl.getInstance().getGameId(), AccountApiImpl.getInstance().getChannelId(), AccountApiImpl.getInstance().getSunChannelId()
                    , outer.appSecret, session.userName, session.sessionId, info, callback);
        } else if (status == 2) {
            // Status 2 sends nothing to the pay callback here.
            LdToastUitl.ToastMessage(activity, "实名信息验证中，请稍后再试!");
        } else {
            callback.payFail("用户未实名认证");
        }
    }
}
