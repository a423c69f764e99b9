/*
 * Runs the registration view's login when Enter is pressed in an input field, but only while the
 * activity is alive and the login button is enabled.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {

    final AccountRegisterView owner;

    EnterKeyListener(AccountRegisterView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down half of Enter counts, and a null event is ignored.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                owner.activity != null && !owner.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (owner.loginButton.isEnabled()) {
                owner.login(owner.activity);
            }
        }
        // Every editor action is consumed, including ignored ones.
        return true;
    }
}
