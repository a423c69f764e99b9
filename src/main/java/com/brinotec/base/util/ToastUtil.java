/*
 * Shows short toasts from any thread by posting to the main looper. It uses the application
 * context, which init must set before the first toast.
 */
package com.brinotec.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        // Resolves the string resource at once on the calling thread, then posts it like the
        // string variant.
        showToast(context.getString(resId));
    }
}
