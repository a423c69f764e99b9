/*
 * Routes a login result to the game. Quit, logout and cancellation codes go to their own
 * callbacks. The four error codes, or a null session, fail the login. Any other status with a
 * session completes it: success and the ID-card toast code first pass real-name verification
 * through LoginVerifyCallback, while other statuses succeed directly. Keep-alive starts for every
 * status that has a session.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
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
        if (status == ResultCode.QUIT_GAME) {
            callback.exitGame();
        } else if (status == ResultCode.QUIT_LOGIN) {
            callback.loginLogout();
        } else if (status == ResultCode.ACCOUNT_CANCELLATION) {
            callback.accountCancellation();
        } else if (status != ResultCode.Result_Error && status != ResultCode.Result_Error_Network && status != ResultCode.Result_Error_Exception && status != ResultCode.Result_Error_Param) {
            if (session != null) {
                // Result_Success and Result_Error_Login_Toast_CardId map to 0, other statuses
                // above Result_Success map to 1, and lower ones keep their value. Only 0 takes the
                // real-name path.
                int loginCode = (status == ResultCode.Result_Success || status == ResultCode.Result_Error_Login_Toast_CardId) ? 0 : (status > ResultCode.Result_Success ? 1 : status);
                if (status == ResultCode.Result_Success) {
                    UserAccountMgr.getInstance().saveServiceAgreement(activity, true);
                }
                if (loginCode == 0) {
                    LdReportDataMgr.getInstance().onLogin();
                    outer.startRealNameAuth(activity, new LoginVerifyCallback(this, msg, session));
                } else {
                    // This path skips verification: the game is told of success at once, and then
                    // the web views and bubble request follow.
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
