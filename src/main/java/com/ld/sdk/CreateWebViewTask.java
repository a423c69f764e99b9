/*
 * A Runnable that asks the given UserAccountMgr to create its web view when run.
 */
package com.ld.sdk;

class CreateWebViewTask implements Runnable {
    final UserAccountMgr manager;

    CreateWebViewTask(UserAccountMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.createWebView();
    }
}
