/*
 * Hands a click on to an outside listener. The dialog's bind-phone receiver is registered first.
 * The listener then gets a fresh view tagged 10003 instead of the view that was clicked.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.view.View;

class BindPhoneClickListener implements View.OnClickListener {
    final ScreenshotTipsDialog dialog;

    final Activity activity;

    final View.OnClickListener listener;

    BindPhoneClickListener(ScreenshotTipsDialog dialog, Activity activity,
                           View.OnClickListener listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Registering comes before the forwarded click, so the receiver is already in place when
        // the listener runs.
        dialog.registerBindPhoneReceiver();
        // 用带标签的临时视图触发外部点击处理
        View bind = new View(activity);
        bind.setTag(10003);
        bind.setOnClickListener(listener);
        bind.performClick();
    }
}
