/*
 * Callback fired after the tips dialog's exit button has logged out.
 */
package com.ld.sdk.account.ui.dialog;

public interface LogoutCallback {
    void onLogout();
}
