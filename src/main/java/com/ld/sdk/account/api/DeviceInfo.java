/*
 * Supplies device and app values for requests, reading the context AccountMgr stored at init. Each
 * method falls back to an empty string when the context or value is missing.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ld.sdk.account.utils.FileUtil;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.util.UUID;

/**
 * 请求头里的设备信息（都不为 null）
 */
public class DeviceInfo {

    private static Context context() {
        return AccountMgr.getInstance().getContext();
    }

    /**
     * 模拟器版本
     */
    public static String mnqVersion() {
        Context context = context();
        String version = context == null ? null : FileUtil.getMnqVersion(context);
        return version == null ? "" : version;
    }

    /**
     * 游戏的版本名
     */
    public static String clientVersion() {
        try {
            Context context = context();
            // A null context and a missing package both throw, and the catch turns either into an
            // empty version.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String deviceId() {
        return deviceId(context());
    }

    public static String appId() {
        return AccountMgr.getInstance().getGameId();
    }

    /**
     * 设备号：首次生成后存在设备配置里
     */
    public static String deviceId(Context context) {
        if (context == null) {
            return "";
        }
        // The first call with a context creates a random UUID with its dashes removed (32 hex
        // characters) and stores it. Later calls return the same id until that preference is
        // cleared.
        String id = UserPreference.getDevicePreference().getPrefString(context, "ld_device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            UserPreference.getDevicePreference().setPrefString(context, "ld_device_id", id);
        }
        return id;
    }
}
