/*
 * Broadcast receiver tied to one ApkInstallDialog that dismisses it on any broadcast it receives.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 安装完成后关闭安装弹窗
 */
class PackageInstallReceiver extends BroadcastReceiver {

    final ApkInstallDialog dialog;

    PackageInstallReceiver(ApkInstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips dismissing when the dialog is no longer showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
