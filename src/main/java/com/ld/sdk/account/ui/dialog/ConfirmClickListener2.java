/*
 * Default confirm handler for a message dialog. It runs the onConfirm hook, then dismisses, until
 * setConfirmListener replaces it.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
    final MessageDialog dialog;

    ConfirmClickListener2(MessageDialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        dialog.onConfirm();
        dialog.dismiss();
    }
}
