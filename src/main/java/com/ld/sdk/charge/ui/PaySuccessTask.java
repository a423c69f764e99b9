/*
 * Posted to the bridge's handler on success; requests the loading dialog's dismissal, then passes
 * the message to the listener.
 */
package com.ld.sdk.charge.ui;

class PaySuccessTask implements Runnable {

    final PayWebViewJs js;

    final String message;

    PaySuccessTask(PayWebViewJs js, String message) {
        this.js = js;
        this.message = message;
    }

    @Override
    public void run() {
        js.closeLoadingDialog();
        js.mWebViewListener.paySuccess(message);
    }
}
