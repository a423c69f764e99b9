/*
 * Subclass that only passes the root view on; the parent registers the layout listener and does
 * all the work.
 */
package com.ld.sdk.charge.util;

import android.view.View;

import com.ld.sdk.common.util.SoftKeyBoardManager;

/**
 * 监听软键盘（同 common.util.SoftKeyBoardManager）
 */
public class SoftKeyboardManager extends SoftKeyBoardManager {

    public SoftKeyboardManager(View rootView) {
        super(rootView);
    }
}
