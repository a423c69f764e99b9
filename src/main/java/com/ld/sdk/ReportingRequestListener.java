/*
 * Wraps a request listener so that each result is first reported against the account manager's
 * activity, with the message only on failure, and then passed on unchanged.
 */
package com.ld.sdk;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.report.LogReporter;

class ReportingRequestListener implements RequestListener {

    final UserAccountMgr outer;
    final int reportType;
    final RequestListener listener;

    ReportingRequestListener(UserAccountMgr outer, int reportType, RequestListener listener) {
        this.outer = outer;
        this.reportType = reportType;
        this.listener = listener;
    }

    @Override
    public void callback(int code, String message) {
        // The report is sent even when no inner listener was given.
        LogReporter.getInstance().report(outer.activity, reportType, code == ResultCode.Result_Success ? null : message);
        if (listener != null) {
            listener.callback(code, message);
        }
    }

}
