/*
 * Stand-in for Facebook sign-in behind the YY SDK (the Facebook SDK is not available here): sign-in is refused,
 * the user sees the error and the game gets onLogin/onBind(false, ...).
 */
package com.brinotec.sdk.lib.platform;

import android.app.Application;

public class FacebookPlatformHelper extends RefusedPlatformHelper {
    public FacebookPlatformHelper(Application application) {
        super(application, Platform.FACEBOOK, "Facebook");
    }
}
