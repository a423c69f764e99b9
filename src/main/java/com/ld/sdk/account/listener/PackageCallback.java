/*
 * Callback receiving a result code, a message and a PackageResultInfo payload.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.PackageResultInfo;

public interface PackageCallback {
    void callback(int code, String msg, PackageResultInfo result);
}
