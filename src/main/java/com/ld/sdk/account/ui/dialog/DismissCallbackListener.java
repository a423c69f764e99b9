/*
 * Turns a dialog's dismissal into a yes/no callback that reports whether the owner dialog was
 * confirmed.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnDismissListener {
    final OwnerDialog owner;
    final BooleanCallback callback;

    DismissCallbackListener(OwnerDialog owner, BooleanCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialog) {
        // The flag is read at dismiss time, so its value at that moment is what gets reported.
        this.callback.onResult(this.owner.confirmed);
    }
}
