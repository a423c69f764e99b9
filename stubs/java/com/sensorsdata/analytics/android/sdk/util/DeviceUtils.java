/*
 * Stand-in for com.sensorsdata.analytics.android.sdk.util.DeviceUtils as the LD fork of the Sensors Analytics SDK
 * has it (isFileExists / setSystemProperties are not in the served SDK). Only the members the tree calls.
 */
package com.sensorsdata.analytics.android.sdk.util;

import java.io.File;

public class DeviceUtils {

    /** True on the LDPlayer emulator (it ships this library). */
    public static boolean isFileExists() {
        return new File("/system/lib/libldutils.so").exists();
    }

    /** android.os.SystemProperties.set by reflection; failures (no permission, no such class) are ignored. */
    public static void setSystemProperties(String key, String value) {
        try {
            Class.forName("android.os.SystemProperties").getMethod("set", String.class, String.class).invoke(null, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
