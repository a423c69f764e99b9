/*
 * Forwards to LdToastUitl, so a null context or empty text shows nothing.
 */
package com.ld.sdk.charge.util;

import android.content.Context;

import com.ld.sdk.common.util.LdToastUitl;

public class ToastUtils {

    public static void show(Context context, String msg) {
        LdToastUitl.ToastMessage(context, msg);
    }
}
