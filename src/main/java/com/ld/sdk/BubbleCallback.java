/*
 * Receives a bubble result and, when it is non-null, shows its content as a coupon tip on the
 * floating ball and stores its type in the account manager.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.result.BubbleBean;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.ui.floatview.FlyingBall;

class BubbleCallback implements RequestCallback {

    final SdkApiImpl outer;
    BubbleCallback(SdkApiImpl outer) {
        this.outer = outer;
    }

    @Override
    public void callback(Object data) {
        showBubble((BubbleBean) data);
    }

    public void showBubble(BubbleBean result) {
        if (result != null) {
            FlyingBall.getInstance().showCouponTips(result.content);
            UserAccountMgr.getInstance().setBubbleType(result.type);
        }
    }
}
