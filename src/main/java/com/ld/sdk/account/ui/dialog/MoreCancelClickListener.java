/*
 * Final cancel in the agreement dialog's confirm panel; it closes the dialog, then reports refusal
 * to the empower callback.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class MoreCancelClickListener implements View.OnClickListener {
    final UserAgreementDialog dialog;

    MoreCancelClickListener(UserAgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.dialog.empowerCallback.callback(false);
    }
}
