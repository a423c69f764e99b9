/*
 * Writes a bitmap as PNG into the ldsdk folder under the public Pictures directory and returns
 * whether it succeeded.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把账号截图存到相册目录（Pictures/ldsdk/<用户名>.png）
 */
public class ScreenshotUtils {

    public static boolean saveScreenshot(Context context, String username, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ldsdk");
        // An existing folder is reused; a failed mkdirs returns false.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The file is named after the username, so saving again for the same user overwrites it.
        // try-with-resources closes the stream even on failure, and PNG ignores the quality value
        // 100.
        try (FileOutputStream out = new FileOutputStream(new File(dir, username + ".png"))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
