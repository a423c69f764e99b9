/*
 * Callbacks for the soft keyboard showing, with its height in pixels, and hiding.
 */
package com.ld.sdk.common.util;

public interface SoftKeyBoardListener {
    void onKeyboardShow(int height);

    void onKeyboardHide();
}
