/*
 * Runs the dialog's own click listener with the clicked view, then dismisses the dialog, so that
 * listener still sees it open.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class ConfirmButtonListener implements View.OnClickListener {
    final ScreenshotTipsDialog dialog;

    ConfirmButtonListener(ScreenshotTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.clickListener.onClick(v);
        dialog.dismiss();
    }
}
