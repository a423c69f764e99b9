// Stand-in for the QuickSDK framework (closed source, not on Maven Central): only the members the leidian adapters and the game call.
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/** The real Connect checks the channel uid/token with the QuickSDK server; the stand-in hands the user to the notifier on the UI thread. */
public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(Activity activity, final UserInfo userInfo, final LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifier.onSuccess(userInfo);
            }
        });
    }
}
