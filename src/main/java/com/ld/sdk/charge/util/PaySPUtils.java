/*
 * Keeps a single int, the last pay method, in a private preferences file.
 */
package com.ld.sdk.charge.util;

import android.content.Context;

/**
 * 记录最近一次的支付方式：1 微信，0 支付宝
 */
public class PaySPUtils {

    private static final String FILE_NAME = "ld_pay_way";
    private static final String KEY_PAY_WAY = "pay_way";

    public static void saveData(Context context, int payWay) {
        // apply writes to disk asynchronously and does not report failure.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_PAY_WAY, payWay).apply();
    }

    public static int getData(Context context) {
        // Returns 0 when nothing has been saved yet.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(KEY_PAY_WAY, 0);
    }
}
