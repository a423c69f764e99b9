package com.ld.sdk.account.ui.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ActionDialog dialog;

    DismissClickListener(ActionDialog gameTipDialog) {
        dialog = gameTipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
