/*
 * A dialog action that, when triggered, fails the payment with the message fixed at construction.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.ui.dialog.ActionCallback;

class PayFailAction implements ActionCallback {
    final PayCallback callback;
    final String message;

    PayFailAction(PayCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onAction() {
        this.callback.payFail(message);
    }
}
