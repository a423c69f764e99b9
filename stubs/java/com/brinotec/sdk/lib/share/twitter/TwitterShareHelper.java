/*
 * Stand-in for Twitter sharing behind the YY SDK (Twitter Kit is not available here): every share fails.
 */
package com.brinotec.sdk.lib.share.twitter;

import android.app.Activity;
import android.net.Uri;

public class TwitterShareHelper {
    private static final TwitterShareHelper instance = new TwitterShareHelper();

    public static TwitterShareHelper getInstance() {
        return instance;
    }

    public void share(Activity activity, String content, ITwitterShareCallback callback) {
        callback.onFailed(new Exception("Twitter share is not available: " + content));
    }

    public void share(Activity activity, String content, Uri image, ITwitterShareCallback callback) {
        callback.onFailed(new Exception("Twitter share is not available: " + content + " " + image));
    }
}
