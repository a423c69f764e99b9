/*
 * Returns a stable device id. When ANDROID_ID is missing or empty, it falls back to a random UUID
 * that is generated once and stored, so later calls return the same value.
 */
package com.brinotec.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
    /** ANDROID_ID, or a random id kept in the app's preferences when the device has none. */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The fallback id lives in the app's private preferences, so clearing app data produces a
        // new one.
        SharedPreferences prefs = context.getSharedPreferences("yy_device", Context.MODE_PRIVATE);
        id = prefs.getString("udid", null);
        // A UUID is generated only on the first miss. apply() writes to disk in the background but
        // updates the in-memory value at once for later reads.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("udid", id).apply();
        }
        return id;
    }
}
