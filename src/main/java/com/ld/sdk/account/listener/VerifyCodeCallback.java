/*
 * Callback receiving a result code, a message and an ApiResponse object.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.ApiResponse;

public interface VerifyCodeCallback {
    void callback(int code, String msg, ApiResponse response);
}
