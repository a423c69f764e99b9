/*
 * Callbacks for one payment attempt: started with its order number, failed with a message, or
 * cancelled.
 */
package com.ld.sdk.charge.core;

/**
 * 支付宝支付回调
 */
public interface PayCallback2 {

    void onStart(String alipayOrderNo);

    void onFail(String errMsg);

    void onCancel();
}
