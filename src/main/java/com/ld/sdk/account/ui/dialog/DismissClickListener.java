/*
 * Click handler that only dismisses an action dialog and runs no callback. It is used for the
 * close icon.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ActionDialog dialog;

    DismissClickListener(ActionDialog actionDialog) {
        dialog = actionDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
