/*
 * Stand-in for Twitter sign-in behind the YY SDK (the Twitter SDK is not available here): sign-in is refused,
 * the user sees the error and the game gets onLogin/onBind(false, ...).
 */
package com.brinotec.sdk.lib.platform;

import android.app.Application;

public class TwitterPlatformHelper extends RefusedPlatformHelper {
    public TwitterPlatformHelper(Application application) {
        super(application, Platform.TWITTER, "Twitter");
    }
}
