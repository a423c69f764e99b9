/*
 * Auto-login page. It loads the last saved session and, unless manual, schedules run() on the main
 * thread after 2000 ms to log in with it. startLogin, cancelLogin and loginFailed keep the
 * loggingIn flag consistent so only one login runs at a time. A missing session, a failed login or
 * the change-account button all lead to tag 11.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.Session;

/**
 * 自动登录：2 秒后以上次的账号登录，可切换账号取消
 */
public class AutoLoginView extends LoginPanel implements View.OnClickListener, Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView statusText;
    private Session session;
    /**
     * True while a login request is outstanding; it blocks a second start and tells cancelLogin
     * whether the API needs cancelling.
     */
    private boolean loggingIn;

    /**
     * @param manual true 时不自动开始，等点击登录
     */
    public AutoLoginView(Activity activity, boolean manual, View.OnClickListener listener) {
        super(activity, "ld_login_select", listener);
        statusText = (TextView) find("login_status_tv");
        bind("login_account_login", 1, listener);
        find("login_change_account").setOnClickListener(this);
        refreshState(manual, true);
    }

    public void refreshState(boolean manual, boolean reset) {
        if (reset) {
            // Reset first, so any pending delayed start and any running login are dropped before
            // the session is reloaded.
            cancelLogin();
        }
        session = AccountFileSystem.getInstance().autoLoadUser(activity);
        statusText.setText(session == null ? "" : session.userName);
        if (!manual) {
            // Posted with this as the Runnable, so removeCallbacks(this) can cancel it.
            handler.postDelayed(this, 2000);
        }
    }

    @Override
    public void run() {
        startLogin();
    }

    public void startLogin() {
        // Removes the pending delayed start, so a manual click and the timer cannot both start a
        // login.
        handler.removeCallbacks(this);
        if (loggingIn) {
            return;
        }
        if (session == null) {
            // No saved account, so go to the account login page instead.
            open(11);
            return;
        }
        loggingIn = true;
        statusText.setText(session.userName + " 正在登录...");
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = LoginInfo.MODE_AUTO;
        loginInfo.username = session.userName;
        loginInfo.uid = session.sessionId;
        loginInfo.token = session.sid;
        AccountApiImpl.getInstance().login(loginInfo, new PageLoginListener(this, null, null, null));
    }

    public void cancelLogin() {
        handler.removeCallbacks(this);
        if (loggingIn) {
            loggingIn = false;
            AccountApiImpl.getInstance().cancelLogin();
        }
    }

    @Override
    void loginFailed(String message) {
        // Clears the flag so a later startLogin can try again.
        loggingIn = false;
        CountdownHelper.showToast(activity, message);
        open(11);
    }

    @Override
    public void onClick(View v) {
        cancelLogin();
        open(11);
    }
}
