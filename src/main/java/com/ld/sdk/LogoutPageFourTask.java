package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;

class LogoutPageFourTask implements Runnable {
    final NewUserCenterJs jsBridge;
    LogoutPageFourTask(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().dismissUserCenter();
        AccountApiImpl.getInstance().logoutPage(4);
    }
}
