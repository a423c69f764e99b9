/*
 * Callback receiving a result code, a message and a single URL string.
 */
package com.ld.sdk.account.listener;

public interface UploadImageListener {
    void callback(int code, String msg, String url);
}
