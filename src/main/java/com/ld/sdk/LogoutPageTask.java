/*
 * Closes the user center, then requests the logout page with ResultCode.QUIT_LOGIN;
 * LogoutPageFourTask differs only in its result code.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;

class LogoutPageTask implements Runnable {
    final NewUserCenterJs jsBridge;
    LogoutPageTask(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().dismissUserCenter();
        AccountApiImpl.getInstance().logoutPage(ResultCode.QUIT_LOGIN);
    }
}
