/*
 * Receives Alipay results for ChargeActivity: a failure stores the message, marks the payment
 * failed and closes the screen, while a cancel only calls aliPayCancel() on the page and leaves it
 * open.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.core.PayCallback2;

class AliPayCallback implements PayCallback2 {

    final ChargeWebViewListener webViewListener;

    AliPayCallback(ChargeWebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    @Override
    public void onStart(String alipayOrderNo) {

    }

    @Override
    public void onFail(String errMsg) {
        webViewListener.activity.payFailDesc = errMsg;
        webViewListener.activity.isPayFail = true;
        webViewListener.activity.quitAll();
    }

    @Override
    public void onCancel() {
        webViewListener.activity.callWebViewMethod("aliPayCancel()");
    }
}
