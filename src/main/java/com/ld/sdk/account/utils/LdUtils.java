/*
 * Name-based resource lookups that pass straight through to the common ResourceUtils, a check for
 * one library file under /system/lib, and decoding of a base64 image string into a Bitmap.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.ld.sdk.common.util.ResourceUtils;

import java.io.File;

public class LdUtils {

    public static int getResId(Context context, String type, String name) {
        return ResourceUtils.getIdentifier(context, type, name);
    }

    public static View getResLayout(Context context, String layoutName) {
        return ResourceUtils.inflateLayout(context, layoutName);
    }

    public static View getResViewId(Context context, String idName, View root) {
        return ResourceUtils.findView(context, idName, root);
    }

    /**
     * 是否运行在雷电模拟器里
     */
    public static boolean isLdPlayer() {
        // Only whether the file exists is tested; nothing else about the device is read.
        return new File("/system/lib/libldutils.so").exists();
    }

    /**
     * base64 图片（可带 data:image/...;base64, 前缀）
     */
    public static Bitmap stringToBitmap(String data) {
        try {
            // Everything after the first comma is decoded. With no comma, indexOf gives -1, so the
            // whole string is decoded. A null string or bad base64 ends in the catch and yields
            // null, and bytes that are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
