/*
 * Back key handler for a web view dialog. When closing is allowed back dismisses it; otherwise the
 * key changes nothing.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WebViewKeyListener implements DialogInterface.OnKeyListener {
    final WebViewDialog dialog;
    final boolean closeOnBack;

WebViewKeyListener( WebViewDialog webViewDialog,  boolean close) {
    dialog = webViewDialog;
    closeOnBack = close;
}

@Override
public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    if (keyCode == KeyEvent.KEYCODE_BACK && closeOnBack) {
        dialog.dismiss();
    }
    // The event is never consumed, so default handling still runs, and setCancelable(false) keeps
    // that from cancelling the dialog.
    return false;
}
}
