package com.ld.sdk.account.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class ScreenshotTipsDialog$BindPhoneReceiver extends BroadcastReceiver {

    final ScreenshotTipsDialog dialog;

    public ScreenshotTipsDialog$BindPhoneReceiver(ScreenshotTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onClick(new View(context));
        }
        if (dialog.context != null) {
            dialog.context.unregisterReceiver(dialog.bindPhoneReceiver);
        }
        dialog.dismiss();
    }
}
