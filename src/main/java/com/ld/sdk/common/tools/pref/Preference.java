/*
 * Wraps one private SharedPreferences file, chosen by name; every call looks the file up again
 * through the Context it is given. String, set and remove writes use apply, which updates memory
 * at once and writes to disk in the background. Boolean, number and clear writes use commit, which
 * writes to disk before returning and ignores its result.
 */
package com.ld.sdk.common.tools.pref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class Preference {

    /**
     * Key constants; this class itself never reads them.
     */
    public static final String GIFT_TAG = "giftSet";
    public static final String COUPON_TAG = "couponSet";
    public static final String MSG_TAG = "msgSet";
    public static final String MY_GIFT_TAG = "myGiftSet";
    public static final String DIALOG_MSG_TAG = "dialogMsgSet";
    public static final String DIALOG_COUPON_TAG = "dialogCouponSet";
    public static final String DIALOG_ERERYDAY_MSG_TAG = "dialogEveryDayMsgSet";
    public static final String INVISIBLE_USERINFO = "Invisible_UserInfo";
    public static final String DATA_REPORT_STRATEGY = "data_report_strategy";
    public static final String PHONE_STATE_PERMISSION = "phone_state_permission";

    /**
     * File name; Preference objects with the same name share the same stored data.
     */
    private String name;

    public Preference(String name) {
        this.name = name;
    }

    public String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(key, defaultValue);
    }

    public void setPrefString(Context context, String key, String value) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(key, value).apply();
    }

    /**
     * Returns null when the key is missing. Under the SharedPreferences rules the returned set
     * must not be changed by callers.
     */
    public Set getPrefStringSet(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getStringSet(key, null);
    }

    public void setPrefStringSet(Context context, String key, Set value) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putStringSet(key, value).apply();
    }

    public void removePre(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().remove(key).apply();
    }

    public boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean(key, defaultValue);
    }

    public boolean hasKey(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }

    public void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean(key, value).commit();
    }

    public void setPrefInt(Context context, String key, int value) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putInt(key, value).commit();
    }

    public int getPrefInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getInt(key, defaultValue);
    }

    public void setPrefFloat(Context context, String key, float value) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putFloat(key, value).commit();
    }

    public float getPrefFloat(Context context, String key, float defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getFloat(key, defaultValue);
    }

    public void setPrefLong(Context context, String key, long value) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putLong(key, value).commit();
    }

    public long getPrefLong(Context context, String key, long defaultValue) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getLong(key, defaultValue);
    }

    /**
     * Removes every key in this file only; other files are untouched.
     */
    public void clearPreference(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Same effect as removePre, but it waits for the disk write.
     */
    public void clearKey(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


}
