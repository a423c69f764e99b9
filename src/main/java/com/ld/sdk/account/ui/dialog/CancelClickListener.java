/*
 * Cancel and close handler for a message dialog. It runs the overridable onCancel hook, then
 * dismisses.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MessageDialog dialog;

CancelClickListener( MessageDialog messageDialog) {
    dialog = messageDialog;
}

@Override
public void onClick(View v) {
    dialog.onCancel();
    dialog.dismiss();
}
}
