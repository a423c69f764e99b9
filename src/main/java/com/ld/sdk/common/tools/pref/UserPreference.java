/*
 * A single instance, created lazily, holds two Preference objects: one over the user file and one
 * over the device file. Callers reach them only through the static getters.
 */
package com.ld.sdk.common.tools.pref;

public class UserPreference {
    /**
     * volatile lets double-checked locking hand other threads a fully built instance.
     */
    private static volatile UserPreference instance;
    private static final Object KEY = new Object();
    // 用户信息
    private String PREF_FILE_USER = "ldsdk_user_pref_file";
    // 设备信息
    private String PREF_FILE_DEVICE = "ldsdk_device_pref_file";
    private Preference preferenceUser;
    private Preference preferenceDevice;

    private UserPreference() {
        preferenceUser = new Preference(PREF_FILE_USER);
        preferenceDevice = new Preference(PREF_FILE_DEVICE);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating one.
     */
    private static UserPreference getInstance() {
        if (null == instance) {
            synchronized (KEY) {
                if (null == instance)
                    instance = new UserPreference();
            }
        }
        return instance;
    }

    public static Preference getUserPreference() {
        return getInstance().preferenceUser;
    }

    public static Preference getDevicePreference() {
        return getInstance().preferenceDevice;
    }
}
