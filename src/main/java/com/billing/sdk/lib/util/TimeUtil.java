/*
 * Keeps a server clock on the device. setServerTime stores a server timestamp and zone offset
 * together with the boot-relative elapsed time at that moment, and getServerTime later adds the
 * time elapsed since then to the stored timestamp. SystemClock.elapsedRealtime counts deep sleep
 * and ignores wall-clock changes, so edits to the device clock do not shift the derived time.
 * getDate and getFormattedTime build on getServerTime, and initWithLocalTime seeds the clock from
 * System.currentTimeMillis.
 */
package com.billing.sdk.lib.util;

import android.os.SystemClock;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Provides utility methods for getting and maintaining consistent time between the
 * device and the server
 */
public class TimeUtil {
    private static long serverTimestamp = 0L;
    private static int timezoneOffset = 0;
    // 设置服务器时间时记录的开机时长(包括deep-sleep的时间)
    private static long elapsedBaseline;

    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 把数字时间格式化为字符串时间
     *
     * @param date           时间
     * @param timezoneOffset 时区
     */
    static String formatDate(Date date, int timezoneOffset) {
        // The offset is a raw offset in milliseconds. The formatted string shows the time in that
        // fixed zone.
        SimpleTimeZone tz = new SimpleTimeZone(timezoneOffset, "z");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    public static void setServerTime(long timestamp, int offset) {
        serverTimestamp = timestamp;
        timezoneOffset = offset;
        elapsedBaseline = elapsedRealtime();
        // The log runs after all three fields are set, so getFormattedTime already reflects the
        // new server time.
        Logger.log("TimeUtil", String.format("设置服务器时间,timestamp:%d,timezoneOffset:%d,当前服务器时间:%s", timestamp, offset, getFormattedTime()));
    }

    public static Date getDate() {
        return new Date(getServerTime());
    }

    public static long getServerTime() {
        // Example: timestamp 1,000,000 is set when elapsed is 50,000; later, at elapsed 53,000,
        // this returns 1,003,000. Before any setServerTime both fields are 0, so this returns the
        // time since boot.
        return serverTimestamp + elapsedRealtime() - elapsedBaseline;
    }

    public static int getTimezoneOffset() {
        return timezoneOffset;
    }

    public static String getFormattedTime() {
        return formatDate(getDate(), getTimezoneOffset());
    }

    public static void initWithLocalTime() {
        Logger.log("TimeUtil", "用本地当前时间初始化一个模拟服务器时间");
        int offset = TimeZone.getDefault().getRawOffset();
        // The stored offset is the default zone's raw offset minus 7,200,000 ms.
        setServerTime(System.currentTimeMillis(), offset - 2 * 3600 * 1000);
    }
}
