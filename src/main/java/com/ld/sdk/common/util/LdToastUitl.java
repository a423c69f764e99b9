/*
 * Shows a short toast. A null context or null or empty text does nothing, and the application
 * context is used so no Activity is held.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public class LdToastUitl {

    public static void ToastMessage(Context context, String msg) {
        if (context != null && msg != null && !msg.isEmpty()) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
