/*
 * Reports whether SDK initialization succeeded, with a message on failure.
 */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void onSuccess();

    void onFail(String msg);
}
