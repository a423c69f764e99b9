/*
 * Keeps at most one spinner in a static field. show replaces any earlier spinner, and both methods
 * lock the class so that swapping the field is atomic.
 */
package com.brinotec.sdk.lib.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.brinotec.sdk.lib.YYSDKManager;

/** Modal loading spinner of the SDK; hide() may be called from any thread. */
public class LoadingIndicator {
    private static ProgressDialog dialog;

    public static synchronized void show(Activity activity) {
        // Skipped when the SDK is set not to use its own loading, or when the activity is missing
        // or finishing.
        if (!YYSDKManager.get().useSdkLoading() || activity == null || activity.isFinishing()) {
            return;
        }
        hide();
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static synchronized void hide() {
        final ProgressDialog shown = dialog;
        // The field is cleared before dismissing, so a second hide never dismisses the same dialog
        // again.
        dialog = null;
        if (shown == null) {
            return;
        }
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                try {
                    shown.dismiss();
                } catch (Exception e) {
                    // its activity is gone already
                }
            }
        };
        // Runs directly when already on the main thread and is posted to it otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dismiss);
        }
    }
}
