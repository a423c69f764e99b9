package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.account.AccountApiImpl;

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
        if (this.dialog.logoutListener != null) {
            AccountApiImpl.getInstance().logoutPage(89);
            this.dialog.logoutListener.onLogout();
        }
    }
}
