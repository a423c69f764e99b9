/*
 * Stand-in for Google sign-in behind the YY SDK (the Google SDK is not available here): sign-in is refused,
 * the user sees the error and the game gets onLogin/onBind(false, ...).
 */
package com.brinotec.sdk.lib.platform;

import android.app.Application;

public class GooglePlatformHelper extends RefusedPlatformHelper {
    public GooglePlatformHelper(Application application) {
        super(application, Platform.GOOGLE, "Google");
    }
}
