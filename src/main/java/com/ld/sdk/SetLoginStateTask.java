package com.ld.sdk;

class SetLoginStateTask implements Runnable {
    final NewMsgJs jsBridge;
    final boolean loggedIn;
    SetLoginStateTask(NewMsgJs jsBridge, boolean loggedIn) {
        this.jsBridge = jsBridge;
        this.loggedIn = loggedIn;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().createDialog(loggedIn);
    }
}
