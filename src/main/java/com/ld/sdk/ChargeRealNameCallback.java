/*
 * Handles the real-name check started when a charge returns -4. Status 1 replays startCharge with
 * the arguments kept by the originating ChargeResultListener; status 2 toasts that verification is
 * still pending, and any other status toasts a failure. Both of those fail the payment.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.common.util.LdToastUitl;

class ChargeRealNameCallback implements VerifyIdCardListener {

    final ChargeResultListener outer;

    ChargeRealNameCallback(ChargeResultListener outer) {
        this.outer = outer;
    }

    @Override
    public void callback(int status, String msg, boolean isReal) {
        if (status == 1) {
            SdkApiImpl.startCharge(outer.activity, outer.gameId, outer.channelId, outer.sunChannelId, outer.appSecret, outer.userName, outer.sessionId, outer.info, outer.callback);
        } else if (status == 2) {
            LdToastUitl.ToastMessage(outer.activity, "实名信息验证中，请稍后再试!");
            outer.callback.payFail("未实名认证");
        } else {
            LdToastUitl.ToastMessage(outer.activity, "验证未通过!");
            outer.callback.payFail("未实名认证");
        }

    }
}
