/*
 * Receives payment results and posts each one to the UserAccountMgr handler as a PayResultTask;
 * only code, data and message carry over, while info and extra are dropped.
 */
package com.ld.sdk;

import com.ld.sdk.charge.listener.PayListener;

class PayCallbackListener implements PayListener {
    final NewUserCenterJs jsBridge;
    PayCallbackListener(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void callback(int code, String info, String extra, String data, String message) {
        UserAccountMgr.getInstance().getHandler().post(new PayResultTask(this, code, data, message));
    }
}
