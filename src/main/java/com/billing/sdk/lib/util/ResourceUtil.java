/*
 * Looks up a string resource id by name in the context's own package, giving 0 for a null context.
 */
package com.billing.sdk.lib.util;

import android.content.Context;

public class ResourceUtil {
    public static int getStringId(Context ctx, String resourceName) {
        return ctx != null ? ctx.getResources().getIdentifier(resourceName, "string", ctx.getPackageName()) : 0;

    }
}
