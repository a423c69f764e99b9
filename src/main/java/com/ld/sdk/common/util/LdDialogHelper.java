/*
 * Shows an indeterminate progress dialog or a TipsDialog, and returns it so the caller can dismiss
 * it.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ld.sdk.account.ui.dialog.TipsDialog;

public class LdDialogHelper {

    /**
     * 显示等待框
     */
    public static Dialog showProgress(Activity activity, String message, boolean cancelable) {
        // The title is null; true makes the progress indeterminate.
        return ProgressDialog.show(activity, null, message, true, cancelable);
    }

    /**
     * 显示退出游戏提示框
     */
    public static TipsDialog showTipsOnlyNoClose(Activity activity) {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.show();
        return dialog;
    }
}
