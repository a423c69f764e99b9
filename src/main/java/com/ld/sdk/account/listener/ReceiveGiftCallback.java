/*
 * Callback receiving a result code, a message and a list of ReceivedlistBean entries nested in
 * PackageResultInfo.DataBean.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.api.result.PackageResultInfo;

import java.util.List;

public interface ReceiveGiftCallback {
    void callback(int code, String msg, List<PackageResultInfo.DataBean.ReceivedlistBean> list);
}
