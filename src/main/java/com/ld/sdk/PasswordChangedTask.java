/*
 * After a password change, closes the user center, requests the logout page with
 * EXIT_GAME_CLEAR_LOGIN_INFO, and shows a toast through the bridge's context asking the user to
 * log in again.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.common.util.LdToastUitl;

class PasswordChangedTask implements Runnable {
    final NewUserCenterJs jsBridge;
    PasswordChangedTask(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().dismissUserCenter();
        AccountApiImpl.getInstance().logoutPage(ResultCode.EXIT_GAME_CLEAR_LOGIN_INFO);
        LdToastUitl.ToastMessage(jsBridge.mContext, "密码已修改，请重新登录");
    }
}
