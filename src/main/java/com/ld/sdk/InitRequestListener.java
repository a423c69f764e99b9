/*
 * Completes SDK initialization. The result is always reported first. On success the game is
 * notified, then data reporting is initialized, account-manager work is scheduled, the API config
 * is synced and app init is reported; on failure the message is passed on. On both paths the init
 * flag is cleared and the init log event is closed.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.report.LogReporter;

class InitRequestListener implements RequestListener {

    final SdkApiImpl outer;
    final Activity activity;
    final int reportType;
    final InitCallBack callback;

    InitRequestListener(SdkApiImpl outer, Activity activity, int reportType, InitCallBack callback) {
        this.outer = outer;
        this.activity = activity;
        this.reportType = reportType;
        this.callback = callback;
    }

    @Override
    public void callback(int requestCode, String message) {
        // The log reporter is initialized before reporting, whether initialization succeeded or
        // failed.
        LogReporter.getInstance().init(activity.getApplication());
        LogReporter.getInstance().report(outer.context, reportType, requestCode == ResultCode.Result_Success ? null : message);
        if (requestCode == ResultCode.Result_Success) {
            callback.onSuccess();
            LdReportDataMgr.getInstance().init(activity.getApplication());
            UserAccountMgr.getInstance().scheduleInit();
            outer.syncApiConfig();
            LdReportDataMgr.getInstance().setFilterSwitches();
            LdReportDataMgr.getInstance().appInit(activity, outer.appSecret);
        } else {
            callback.onFail(message);
        }
        // The flag is cleared only after the game's callback has run, on both paths.
        outer.initStarted = false;
        LogReporter.getInstance().endEvent(outer.initRequestId, requestCode == ResultCode.Result_Success ? "onSuccess" : requestCode + " " + message);
    }
}
