/*
 * Dismisses the given notice dialog on any click, whichever view was clicked.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final NoticeDialog dialog;

    DismissClickListener2(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
