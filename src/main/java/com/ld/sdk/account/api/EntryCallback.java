/*
 * Callback that receives an integer result code and a message string.
 */
package com.ld.sdk.account.api;

public interface EntryCallback {
    void callback(int code, String msg);
}
