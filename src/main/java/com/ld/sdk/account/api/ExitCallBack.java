/*
 * Receives the exit dialog's result code and message.
 */
package com.ld.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int result, String msg);
}
