/*
 * Key handler that consumes every back key event, both press and release, so an action dialog
 * can't be closed with back. It returns false for all other keys, letting them through.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ActionDialog dialog;

    BackKeyListener(ActionDialog actionDialog) {
        dialog = actionDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
