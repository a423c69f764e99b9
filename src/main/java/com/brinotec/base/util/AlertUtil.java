/*
 * Shows a two-button alert that the back key and outside touches cannot dismiss, so the user must
 * press one of the buttons. Each button runs its own callback and then closes the dialog.
 */
package com.brinotec.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brinotec.base.job.VoidCallback;

public class AlertUtil {
    public static void showAlertDialog(Activity activity, String title, String message,
                                       String negativeText, String positiveText,
                                       final VoidCallback onNegative, final VoidCallback onPositive) {
        // Builds and shows the dialog in one chain, so the activity must be able to show a dialog
        // at the moment of the call.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback is called without a check, so both callbacks must be
                        // non-null even when one button needs no action.
                        onNegative.onAction();
                    }
                })
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onPositive.onAction();
                    }
                })
                .show();
    }
}
