/*
 * Callback receiving only an integer result code and a message string.
 */
package com.ld.sdk.account.listener;

public interface RequestListener {
    void callback(int code, String msg);
}
