/*
 * Click handler for the agreement dialog's cancel button; instead of closing, it swaps the
 * agreement text for the confirm-cancel panel inside the captured layout.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class AgreementCancelListener implements View.OnClickListener {
    final UserAgreementDialog dialog;
    final View view;
    /**
     * The link address passed to the confirm panel, so its agreement links open the same pages.
     */
    final String text;

    AgreementCancelListener(UserAgreementDialog dialog, View view, String text) {
        this.dialog = dialog;
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        this.dialog.showConfirmContent(this.view, this.text);
    }
}
