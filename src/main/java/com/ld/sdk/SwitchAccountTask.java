/*
 * Loads the given URL through UserAccountMgr.loadUrlOnMainThread when it runs.
 */
package com.ld.sdk;

class SwitchAccountTask implements Runnable {
    final NewMsgJs jsBridge;
    final String url;
    SwitchAccountTask(NewMsgJs jsBridge, String url) {
        this.jsBridge = jsBridge;
        this.url = url;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().loadUrlOnMainThread(url);
    }
}
