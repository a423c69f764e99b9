/*
 * Looks up resources by name in the running app's package, and uses them to inflate layouts or
 * find views. getResourceId and findViewByName are plain aliases.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名字找资源（类型为空时按 id 找）
 */
public class ResourceUtils {

    public static int getIdentifier(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource matches, and that 0 flows unchanged into
        // findView or inflate.
        return context.getResources().getIdentifier(name, type == null || type.isEmpty() ? "id" : type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static View findView(Context context, String idName, View root) {
        return root.findViewById(getIdentifier(context, "id", idName));
    }

    public static View findViewByName(Context context, String idName, View root) {
        return findView(context, idName, root);
    }

    public static View inflateLayout(Context context, String layoutName) {
        // With a null parent, the layout root's layout_ attributes are not applied; params come
        // from whoever attaches the view.
        return LayoutInflater.from(context).inflate(getIdentifier(context, "layout", layoutName), null);
    }
}
