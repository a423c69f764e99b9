/*
 * Receives a payment result: a code plus user, order, extra and message strings.
 */
package com.ld.sdk.charge.listener;

public interface PayListener {

    public void callback(int code, String uid, String sdkOrderId, String extra, String message);

}
