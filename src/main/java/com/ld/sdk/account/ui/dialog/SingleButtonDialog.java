/*
 * Sets a title, a confirm label, an empty second button label and centered text. The caller must
 * show the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;

public class SingleButtonDialog extends MessageDialog {

    public SingleButtonDialog(Context context) {
        super(context);
    }

    public void showMessage(String title, String message) {
        setContent(title, "确定", "");
        setDesc(message);
        centerDesc();
    }

}
