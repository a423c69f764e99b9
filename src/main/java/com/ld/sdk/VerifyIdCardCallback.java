/*
 * Listener passed to the IdCardVerifyDialog that PayResultTask opens for payment code -4.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.VerifyIdCardListener;

class VerifyIdCardCallback implements VerifyIdCardListener {
    final PayResultTask outer;
    VerifyIdCardCallback(PayResultTask outer) {
        this.outer = outer;
    }

    @Override
    public void callback(int code, String message, boolean verified) {
    }
}
