/*
 * Closes the user center first and then asks AccountApiImpl for the logout page with
 * ResultCode.ACCOUNT_CANCELLATION, so the dismissal runs before logoutPage.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;

class LogoutPageFourTask implements Runnable {
    final NewUserCenterJs jsBridge;
    LogoutPageFourTask(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().dismissUserCenter();
        AccountApiImpl.getInstance().logoutPage(ResultCode.ACCOUNT_CANCELLATION);
    }
}
