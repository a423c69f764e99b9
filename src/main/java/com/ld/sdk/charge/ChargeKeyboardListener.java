/*
 * Forwards soft-keyboard events to the page's keyboardPopup function, passing the reported height
 * on show and 0 on hide; ChargeActivity registers it in onCreate.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.util.SoftKeyboardListener;

class ChargeKeyboardListener implements SoftKeyboardListener {

    final ChargeActivity activity;

    ChargeKeyboardListener(ChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    @Override
    public void onKeyboardShow(int keyboardHeight) {
        activity.callWebViewMethod("keyboardPopup(" + keyboardHeight + ")");
    }

    @Override
    public void onKeyboardHide() {
        activity.callWebViewMethod("keyboardPopup(0)");
    }
}
