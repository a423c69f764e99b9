/*
 * Finishes a login after real-name verification. Status 4 or 2 logs out with the exit-game code
 * and fails the login. Every other status requests play time for non-adults, then reports success,
 * shows the float window and prepares the web views and bubble.
 */
package com.ld.sdk;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.Session;

class LoginVerifyCallback implements VerifyIdCardListener {
    final LoginResultListener outer;
    final String message;
    final Session session;

    LoginVerifyCallback(LoginResultListener outer, String message, Session session) {
        this.outer = outer;
        this.message = message;
        this.session = session;
    }

    @Override
    public void callback(int status, String msg, boolean isReal) {
        if (status == 4 || status == 2) {
            // loginFail receives the stored login message, not the verification msg.
            AccountApiImpl.getInstance().logoutPage(ResultCode.EXIT_GAME);
            this.outer.callback.loginFail(message);
            return;
        }

        if (!this.session.isAdult) {
            this.outer.outer.requestPlayTime();
        }

        this.outer.callback.loginSuccess(this.session.sessionId, this.session.timestamp, this.session.sign);
        this.outer.outer.showFloatWindow(this.outer.activity, true);
        UserAccountMgr.getInstance().scheduleWebViewLoad();
        UserAccountMgr.getInstance().createMsgWebView();
        this.outer.outer.requestBubble();
    }
}
