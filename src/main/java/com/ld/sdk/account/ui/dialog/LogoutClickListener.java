/*
 * Exit-button handler for the tips dialog: it cancels the dialog, then logs out with the exit-game
 * code and notifies the registered logout callback.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;

class LogoutClickListener implements View.OnClickListener {
    final TipsDialog dialog;

    LogoutClickListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.cancel();
        }
        // With no callback registered, the logout call is skipped entirely.
        if (this.dialog.logoutListener != null) {
            AccountApiImpl.getInstance().logoutPage(ResultCode.EXIT_GAME);
            this.dialog.logoutListener.onLogout();
        }
    }
}
