/*
 * A Runnable wrapper that calls showExitDialog on the SDK with the given activity and exit
 * callback whenever it is run.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ExitCallBack;

class ShowExitDialogTask implements Runnable {

    final SdkApiImpl outer;
    final Activity activity;
    final ExitCallBack callback;

    ShowExitDialogTask(SdkApiImpl outer, Activity activity, ExitCallBack callback) {
        this.outer = outer;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        outer.showExitDialog(activity, callback);
    }
}
