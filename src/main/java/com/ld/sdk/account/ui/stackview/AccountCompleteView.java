/*
 * Page shown after an account is set up, asking the user to log in again; its start button posts
 * tag 11 to the shared listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

/**
 * 账号设置完成页
 */
public class AccountCompleteView extends LoginPanel {

    public AccountCompleteView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_account_complete", listener);
        bind("account_start_game", 11, listener);
    }

    public void initView(Activity activity, int viewId) {
        Session session = AccountApiImpl.getInstance().getCurSession();
        // Falls back to a message without the account name when there is no session or no user
        // name.
        String account = session == null || session.userName == null ? "" : "账号 " + session.userName + " ";
        ((TextView) find("account_username_success_tip")).setText(account + "设置成功，请重新登录");
    }
}
