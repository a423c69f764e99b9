/*
 * When the user center closes, this shows the floating view again on the manager's activity and
 * calls backHome on the page.
 */
package com.ld.sdk;

import android.content.DialogInterface;

class UserCenterDismissListener implements DialogInterface.OnDismissListener {
    final ShowLoginDialogTask task;

    UserCenterDismissListener(ShowLoginDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LdSdkManger.getInstance().showFloatView(task.manager.activity);
        task.manager.callJavascript("backHome()");
    }
}
