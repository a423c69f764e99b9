/*
 * Sends a web unbind request for the given openId through AccountApiImpl; this task does not
 * handle the result.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;

class UnbindWxQqTask implements Runnable {
    final NewUserCenterJs jsBridge;
    final String openId;
    UnbindWxQqTask(NewUserCenterJs jsBridge, String openId) {
        this.jsBridge = jsBridge;
        this.openId = openId;
    }

    @Override
    public void run() {
        AccountApiImpl.getInstance().webUnBindQQWX(openId);
    }
}
