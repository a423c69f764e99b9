package com.ld.sdk;

class SwitchAccountTask implements Runnable {
    final NewMsgJs jsBridge;
    final String accountId;
    SwitchAccountTask(NewMsgJs jsBridge, String accountId) {
        this.jsBridge = jsBridge;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().loadUrlOnMainThread(accountId);
    }
}
