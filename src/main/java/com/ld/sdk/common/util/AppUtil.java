/*
 * Grab bag of app-level helpers: an orientation test, an empty-text test, APK install through a
 * FileProvider, and reading a birth date out of an ID card number. It also covers time formatting,
 * package version lookups, detecting whether the process is the host app, a one-second click
 * throttle, and routing a page either to the host app or to CommonUtils.openLink. Every version
 * lookup goes through versionCode, where 0 stands for not installed, and jumpPage relies on that
 * value to choose its route.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {
    private static final String HOST_APP = "com.android.flysilkworm";
    private static final String LD_STORE = "com.ld.phonestore";
    /**
     * Starts at half of Long.MIN_VALUE so the first now - lastClickTime is a large positive number
     * without overflow. With Long.MIN_VALUE itself, the subtraction would wrap to a negative value
     * and the first click would be refused.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority, package name plus ".ldsdk.apkprovider", must match a provider declared
        // for the app; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ldsdk.apkprovider", new File(path));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows a non-Activity context, and the read grant lets the installer open the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 身份证号里的出生日期 yyyy-MM-dd（18 位取 7-14 位，15 位取 7-12 位补 19）
     */
    public static String getBirthday(String idCard) {
        if (idCard == null) {
            return "";
        }
        // Length alone picks the branch. The characters are not checked to be digits, so any 18-
        // or 15-character string is sliced, and other lengths give an empty string.
        if (idCard.length() == 18) {
            return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        }
        if (idCard.length() == 15) {
            return "19" + idCard.substring(6, 8) + "-" + idCard.substring(8, 10) + "-" + idCard.substring(10, 12);
        }
        return "";
    }

    /**
     * 实名回调的第二个参数是生日（VerifyIdCardListener.callback(status, birthday, isAdult)）
     */
    public static String formatIdCard(String card) {
        // Returns exactly what getBirthday returns, not a reformatted card number.
        return getBirthday(card);
    }

    /**
     * 秒级时间戳 → yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime(long seconds) {
        // Seconds are scaled to milliseconds. The output uses the device's default time zone, as
        // SimpleDateFormat does unless a zone is set.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static long versionCode(Context context, String packageName) {
        try {
            // The int versionCode is read from PackageInfo; an absent package gives 0.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 雷电游戏中心（com.ld.phonestore）的版本号，没装时为 0
     */
    public static long getVersionCode(Context context) {
        return versionCode(context, LD_STORE);
    }

    public static long getVersionCode(Context context, String packageName) {
        return versionCode(context, packageName);
    }

    public static int getHostAppVersionCode(Context context) {
        // The cast back to int loses nothing, because versionCode only widens an int field to
        // long.
        return (int) versionCode(context, HOST_APP);
    }

    /**
     * 是否运行在雷电游戏中心 app 里
     */
    public static boolean isRunningInHostApp() {
        try {
            // ActivityThread.currentPackageName is reached by reflection. Any failure, or a null
            // result, makes this return false.
            Object packageName = Class.forName("android.app.ActivityThread").getMethod("currentPackageName").invoke(null);
            return HOST_APP.equals(packageName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 防连点：1 秒内只放行一次
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.uptimeMillis();
        // A call within 1000 ms of the last allowed one is refused and does not move the stamp, so
        // steady tapping still gets one click through each second. Example: allowed at 5000,
        // refused at 5600, allowed at 6000.
        if (now - lastClickTime < 1000 && now >= lastClickTime) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 网页要求的跳转：当前游戏的页面在本游戏里打开，其余交给雷电游戏中心（没装时用浏览器）
     */
    public static void jumpPage(Context context, String type, String url, boolean isCurrentGame) {
        // A version of 0 means the host app is absent, so the page goes to CommonUtils.openLink.
        // Pages of the current game take that route too.
        if (!isCurrentGame && versionCode(context, HOST_APP) != 0) {
            // setPackage limits the VIEW intent to the host app, so no other app is offered.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(HOST_APP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            CommonUtils.openLink(context, type, url);
        }
    }
}
