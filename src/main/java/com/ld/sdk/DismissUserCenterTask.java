/*
 * When run, closes the user center, sends the logout page the quit-login code and hides the
 * floating view on the SDK's activity, in that order.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;

class DismissUserCenterTask implements Runnable {
    final SdkApiImpl outer;

    DismissUserCenterTask(SdkApiImpl outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().dismissUserCenter();
        AccountApiImpl.getInstance().logoutPage(ResultCode.QUIT_LOGIN);
        LdSdkManger.getInstance().hideFlowView(outer.activity);
    }
}
