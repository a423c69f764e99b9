/*
 * Checks whether given packages are installed, and whether a library file exists under
 * /system/lib.
 */
package com.ld.sdk.charge.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class ScreenFitUtils {

    private static boolean isInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for an absent package, and that exception is
        // the only signal used for "not installed".
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * 是否安装了支付宝
     */
    public static boolean isInstallAliPay(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * 是否运行在雷电模拟器中
     */
    public static boolean isFileExists() {
        // Same path test as LdUtils.isLdPlayer.
        return new File("/system/lib/libldutils.so").exists();
    }
}
