/*
 * Callback fired after the tips dialog's close button has cancelled it.
 */
package com.ld.sdk.account.ui.dialog;

public interface CloseCallback {
    void onClose();
}
