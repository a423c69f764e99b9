/*
 * Two getRes overloads forward to the common ResourceUtils. With a type, it returns an identifier;
 * with only a name, it inflates that layout.
 */
package com.ld.sdk.charge.util;

import android.content.Context;
import android.view.View;

/**
 * 按名字查找资源（同 common.util.ResourceUtils）
 */
public class ResourceUtils {

    public static int getRes(Context context, String type, String name) {
        return com.ld.sdk.common.util.ResourceUtils.getIdentifier(context, type, name);
    }

    public static View getRes(Context context, String layoutName) {
        return com.ld.sdk.common.util.ResourceUtils.inflateLayout(context, layoutName);
    }
}
