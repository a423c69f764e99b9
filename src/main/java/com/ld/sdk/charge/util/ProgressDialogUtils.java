/*
 * Thin wrapper that shows a progress dialog through LdDialogHelper and returns it so the caller
 * can dismiss it.
 */
package com.ld.sdk.charge.util;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.common.util.LdDialogHelper;

public class ProgressDialogUtils {

    public static Dialog show(Activity activity, String msg, boolean cancelable) {
        return LdDialogHelper.showProgress(activity, msg, cancelable);
    }
}
