package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginResultListener implements LoginListener {

    final SdkApiImpl outer;
    final LoginCallBack callback;
    final Activity activity;

    LoginResultListener(SdkApiImpl outer, LoginCallBack callback, Activity activity) {
        this.outer = outer;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void callback(int status, String msg, Session session) {
        outer.cancelCheckRunnable();
        if (status == 3) {
            callback.exitGame();
        } else if (status == 2) {
            callback.loginLogout();
        } else if (status == 4) {
            callback.accountCancellation();
        } else if (status != 1001 && status != 1002 && status != 1003 && status != 1004) {
            if (session != null) {
                int loginCode = (status == 1000 || status == 3002) ? 0 : (status > 1000 ? 1 : status);
                if (status == 1000) {
                    UserAccountMgr.getInstance().saveServiceAgreement(activity, true);
                }
                if (loginCode == 0) {
                    LdReportDataMgr.getInstance().onLogin();
                    outer.startRealNameAuth(activity, new LoginVerifyCallback(this, msg, session));
                } else {
                    if (!session.isAdult) {
                        outer.requestPlayTime();
                    }
                    callback.loginSuccess(session.sessionId, session.timestamp, session.sign);
                    UserAccountMgr.getInstance().scheduleWebViewLoad();
                    UserAccountMgr.getInstance().createMsgWebView();
                    outer.requestBubble();
                }
                AccountApiImpl.getInstance().startKeepAlive(outer.pushMsgListener, outer.onlineListener);
            } else {
                callback.loginFail(msg);
            }
        } else {
            callback.loginFail(msg);
        }

    }
}
