/*
 * When run, sets the login manager's launching flag back to false.
 */
package com.ld.sdk;

class ResetLaunchingTask implements Runnable {
    final WXQQLoginMgr manager;

    ResetLaunchingTask(WXQQLoginMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.launching = false;
    }
}
