/*
 * Callback that runs after an action dialog's button has dismissed the dialog.
 */
package com.ld.sdk.account.ui.dialog;

public interface ActionCallback {
    void onAction();
}
