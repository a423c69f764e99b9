/*
 * Confirm handler for the update dialog: it launches one of two apps by package name, chosen by
 * the dialog's flag, and always dismisses the dialog afterwards.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class LaunchClickListener implements View.OnClickListener {
    final UpdateDialog dialog;
    final Context context;

    LaunchClickListener(UpdateDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = this.context.getPackageManager().getLaunchIntentForPackage("com.android.flysilkworm");
        // The flag is set when the update dialog's content-provider probe answers.
        if (!this.dialog.isFlysilkworm) {
            intent = this.context.getPackageManager().getLaunchIntentForPackage("com.ld.phonestore");
        }
        // If a package is not installed there is no launch intent, so nothing starts, but the
        // dialog still closes.
        if (intent != null) {
            this.context.startActivity(intent);
        }
        this.dialog.dismiss();
    }
}
