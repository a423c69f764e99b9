/*
 * Only dismisses the user center; unlike LogoutPageTask, it never calls logoutPage.
 */
package com.ld.sdk;

class LogoutTask implements Runnable {
    final NewUserCenterJs jsBridge;
    LogoutTask(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().dismissUserCenter();
    }
}
