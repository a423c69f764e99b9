/*
 * Receives a payment's order ids and extra data, a failure message, or cancellation.
 */
package com.ld.sdk.account.api;

public interface PayCallback {
    void paySuccess(String orderId, String cpOrderId, String extra);

    void payFail(String msg);

    void payCancel();
}
