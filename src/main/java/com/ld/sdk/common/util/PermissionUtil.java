/*
 * Checks and requests storage and phone-state permissions at run time. Results arrive in the
 * activity's onRequestPermissionsResult under the request codes passed here.
 */
package com.ld.sdk.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 运行时权限（请求码：存储 90，电话状态 88，与 LoginActivity.onRequestPermissionsResult 一致）
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        // Context.checkSelfPermission exists from API 23 on.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        // Only the write permission is checked, although the storage request also asks for read.
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestStoragePermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 90);
    }

    public static void requestPhoneStatePermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 88);
    }
}
