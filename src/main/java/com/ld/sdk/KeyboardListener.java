/*
 * Passes soft keyboard changes to the page's keyboardPopup JavaScript function, with the keyboard
 * height on show and 0 on hide.
 */
package com.ld.sdk;

import com.ld.sdk.common.util.SoftKeyBoardListener;

class KeyboardListener implements SoftKeyBoardListener {
    final NewUserCenter userCenter;
    KeyboardListener(NewUserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void onKeyboardShow(int height) {
        // For example, a height of 600 runs keyboardPopup(600).
        UserAccountMgr.getInstance().callJavascript("keyboardPopup(" + height + ")");
    }

    @Override
    public void onKeyboardHide() {
        UserAccountMgr.getInstance().callJavascript("keyboardPopup(0)");
    }
}
