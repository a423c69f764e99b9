/*
 * Login callback shared by the pages. It dismisses the optional progress dialog, then either
 * reports failure to the page or, on success, saves the credentials, calls
 * CountdownHelper.finishIfLoginActivity and passes the result on to the login listener held by
 * UserAccountMgr.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.UserInfo;
import com.ld.sdk.account.listener.LoginListener;

/**
 * 登录页的登录结果：成功交给游戏的登录监听并关闭登录界面，失败提示后留在本页
 */
class PageLoginListener implements LoginListener {

    final LoginPanel page;
    final Dialog dialog;
    final String userName;
    final String password;

    PageLoginListener(LoginPanel page, Dialog dialog, String userName, String password) {
        this.page = page;
        this.dialog = dialog;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void callback(int code, String message, Session session) {
        // The dialog is dismissed first, on success and failure alike.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Result_Error_Login_Toast_CardId is treated like success here; either code still needs a
        // non-null session, otherwise loginFailed gets the message.
        if ((code != ResultCode.Result_Success && code != ResultCode.Result_Error_Login_Toast_CardId) || session == null) {
            page.loginFailed(message);
            return;
        }
        // Credentials are saved only when both are known, so a listener built with a null name or
        // password skips saving.
        if (userName != null && password != null) {
            LoginPanel.savedAccounts().saveUser(new UserInfo(userName, password), page.activity);
        }
        CountdownHelper.finishIfLoginActivity(page.activity, message);
        LoginListener loginListener = UserAccountMgr.getInstance().getLoginListener();
        // The game's listener may be unset; the result then stops here.
        if (loginListener != null) {
            loginListener.callback(code, message, session);
        }
    }
}
