/*
 * Callback receiving a result code, a message and an LdBitResultInfo payload.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.LdBitResultInfo;

public interface LdBitListener {
    void callback(int code, String msg, LdBitResultInfo result);
}
