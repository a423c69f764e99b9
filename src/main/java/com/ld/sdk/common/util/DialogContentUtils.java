/*
 * Sets a dialog content layout's width from the screen width and orientation, leaving its height
 * as it was.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 对话框内容宽度：横屏占屏宽的一半，竖屏占 85%
 */
public class DialogContentUtils {

    public static void adjustContentLayout(Context context, LinearLayout contentLayout) {
        if (contentLayout == null) {
            return;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // A view without params yet gets wrap-content params, so only the width set below is
        // fixed.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Multiplying before dividing keeps integer precision: a 1080-pixel portrait screen gives
        // 918, and a 1920-pixel landscape one gives 960.
        params.width = AppUtil.isLandscape(context) ? screenWidth / 2 : screenWidth * 85 / 100;
        contentLayout.setLayoutParams(params);
    }
}
