/*
 * Wraps the account manager's login listener for QQ and WeChat sign-in, reporting the result
 * before handing it on.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.report.LogReporter;

class QqWxLoginCallback implements LoginListener {

    final UserAccountMgr outer;
    final QQWXLoginInfo info;
    final int reportType;

    QqWxLoginCallback(UserAccountMgr outer, QQWXLoginInfo info, int reportType) {
        this.outer = outer;
        this.info = info;
        this.reportType = reportType;
    }

    @Override
    public void callback(int code, String message, Session session) {

        // A quit-login result is forwarded at once and is not reported.
        if (code == ResultCode.QUIT_LOGIN && outer.loginListener != null) {
            outer.loginListener.callback(code, message, session);
            return;
        }

        // Only the wx and qq types are reported. Success and the ID-card toast code count as
        // success, so they carry no message.
        if (info.loginType.equals("wx") || info.loginType.equals("qq")) {
            LogReporter.getInstance().report(outer.activity,
                    reportType, code != ResultCode.Result_Success && code != ResultCode.Result_Error_Login_Toast_CardId ? message : null);
        }
        if (outer.loginListener != null) {
            outer.loginListener.callback(code, message, session);
        }

    }

}
