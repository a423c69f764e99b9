/*
 * Confirm-button handler for the agreement dialog; it passes the inflated layout to the ad check,
 * which either accepts or shows the permissions panel.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final UserAgreementDialog dialog;
    final View view;

    ConfirmClickListener(UserAgreementDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.dialog.handleAdCheck(this.view);
    }
}
