/*
 * Stand-in for Facebook sharing behind the YY SDK (the Facebook SDK is not available here): every share fails.
 */
package com.brinotec.sdk.lib.share.facebook;

import android.app.Activity;
import android.net.Uri;

public class FacebookShareHelper {
    private static final FacebookShareHelper instance = new FacebookShareHelper();

    public static FacebookShareHelper getInstance() {
        return instance;
    }

    public void share(Activity activity, String url, IFacebookShareCallback callback) {
        callback.onFailed(new Exception("Facebook share is not available: " + url));
    }

    public void share(Activity activity, Uri image, IFacebookShareCallback callback) {
        callback.onFailed(new Exception("Facebook share is not available: " + image));
    }
}
