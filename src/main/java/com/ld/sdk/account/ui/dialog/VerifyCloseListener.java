/*
 * Close icon handler for the verification dialog. Dismissing it triggers the dismiss listener,
 * which reports status 3.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class VerifyCloseListener implements View.OnClickListener {
    final IdCardVerifyDialog owner;

    VerifyCloseListener(IdCardVerifyDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
    }
}
