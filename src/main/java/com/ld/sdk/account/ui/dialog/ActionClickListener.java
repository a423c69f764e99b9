/*
 * Click handler for an action dialog's button. It dismisses the dialog first and then runs the
 * optional callback, so the callback always runs with the dialog already closed.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ActionDialog dialog;
    final ActionCallback callback;

    ActionClickListener(ActionDialog actionDialog, ActionCallback actionCallback) {
        dialog = actionDialog;
        callback = actionCallback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // A null callback is allowed, and the click then only dismisses.
        if (callback != null) {
            callback.onAction();
        }
    }
}
