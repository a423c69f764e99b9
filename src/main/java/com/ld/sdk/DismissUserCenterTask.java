package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;

class DismissUserCenterTask implements Runnable {
    final SdkApiImpl outer;

    DismissUserCenterTask(SdkApiImpl outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().dismissUserCenter();
        AccountApiImpl.getInstance().logoutPage(2);
        LdSdkManger.getInstance().hideFlowView(outer.activity);
    }
}
