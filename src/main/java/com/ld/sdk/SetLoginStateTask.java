/*
 * Asks UserAccountMgr to create its dialog, passing closeOnBack from the NewMsgJs bridge through
 * unchanged.
 */
package com.ld.sdk;

class SetLoginStateTask implements Runnable {
    final NewMsgJs jsBridge;
    final boolean closeOnBack;
    SetLoginStateTask(NewMsgJs jsBridge, boolean closeOnBack) {
        this.jsBridge = jsBridge;
        this.closeOnBack = closeOnBack;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().createDialog(closeOnBack);
    }
}
