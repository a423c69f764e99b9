/*
 * Static logging front over android.util.Log. Debug-level lines depend on one process-wide flag,
 * while info, warn and error lines are always written.
 */
package com.billing.sdk.lib.util;

import android.util.Log;

/**
 * SDK log facility; com.brinotec.sdk.lib.ui.Logger hands on to it.
 * Debug-level lines show only when debuggable.
 */
public class Logger {
    /**
     * Shared by every caller. It starts false, so debug and log drop their messages until
     * setDebuggable(true) is called.
     */
    private static boolean debuggable = false;

    public static void setDebuggable(boolean debuggable) {
        Logger.debuggable = debuggable;
    }

    public static void debug(String tag, String msg) {
        if (debuggable) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String msg) {
        Log.i("YYSDK", msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
