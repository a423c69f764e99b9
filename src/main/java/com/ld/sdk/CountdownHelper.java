/*
 * Static helpers for toasts and for the 60-second resend countdown on a verification-code view,
 * plus small activity helpers used by login screens. The countdown is a single static value that
 * startCountdown resets and CountdownTask decrements once per second.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.common.util.LdToastUitl;

public class CountdownHelper {

    /**
     * Seconds left, shared with CountdownTask. It is reset to 60 on each start and again on
     * reaching zero.
     */
    static int countdown = 60;

    public static void showToast(final Context context, final String msg) {
        if (msg != null) {
            LdToastUitl.ToastMessage(context, msg);
        }
    }

    public static void showToastAndCountdown(final Context context,
                                             final String resultMessage, final TextView txtGetCode) {
        showToast(context, resultMessage);
        startCountdown(txtGetCode);
    }

    public static void startCountdown(final TextView txtGetCode) {
        countdown = 60;
        txtGetCode.setTextColor(Color.parseColor("#a9aba9"));
        // The view stays unclickable until CountdownTask reaches zero, so a new code cannot be
        // requested during the countdown.
        txtGetCode.setClickable(false);
        txtGetCode.setText("已发送" + " (" + countdown + "s)");
        txtGetCode.postDelayed(new CountdownTask(txtGetCode), 1000);
    }

    public static void finishIfLoginActivity(Activity activity, String result) {
        if (activity instanceof LoginActivity){
            activity.finish();
        }
    }

    /**
     * Returns true only for Result_Success. Any other status toasts the message, when it is
     * non-null, and returns false.
     */
    public static boolean toastIfFailed(Activity activity, int status, String msg) {
        if (status != ResultCode.Result_Success) {
            showToast(activity, msg);
            return false;
        }
        return true;
    }

    public static void showActivityToast(Activity activity, String msg) {
        showToast(activity, msg);
    }

    public static boolean finishLoginWithResult(Activity activity,
                                                int status, String msg) {
        showToast(activity, msg);
        LoginActivity.finishWithResult(activity, status, msg);
        return true;
    }
}
