/*
 * Confirm button of the permissions panel shown while ads are serving; it reports acceptance,
 * stores the report-service agreement, then dismisses the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.UserAccountMgr;

class PermissionConfirmClickListener implements View.OnClickListener {
    final UserAgreementDialog dialog;

    PermissionConfirmClickListener(UserAgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.empowerCallback.callback(true);
        UserAccountMgr.getInstance().saveReportServiceAgreement(this.dialog.context);
        this.dialog.dismiss();
    }
}
