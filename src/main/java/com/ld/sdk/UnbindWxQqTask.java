package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;

class UnbindWxQqTask implements Runnable {
    final NewUserCenterJs jsBridge;
    final String accountId;
    UnbindWxQqTask(NewUserCenterJs jsBridge, String accountId) {
        this.jsBridge = jsBridge;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        AccountApiImpl.getInstance().webUnBindQQWX(accountId);
    }
}
