/*
 * Stand-in for Google sign-in behind the YY SDK (the Google SDK is not available here): sign-in is refused,
 * the user sees the error and the game gets onLogin/onBind(false, ...).
 */
package com.brinotec.sdk.lib.platform;

import android.app.Activity;
import android.app.Application;

import com.brinotec.base.util.ToastUtil;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.callback.SDKError;

public class GooglePlatformHelper extends PlatformHelper {
    static final String REFUSED = "Google sign-in is not available";

    public GooglePlatformHelper(Application application) {
        super(application, Platform.GOOGLE);
    }

    @Override
    public void login(Activity activity) {
        ToastUtil.showToast(REFUSED);
        YYSDKManager.get().onLogin(false, null, SDKError.create(-1, REFUSED));
    }

    @Override
    public void bind(Activity activity) {
        ToastUtil.showToast(REFUSED);
        YYSDKManager.get().onBind(false, null, SDKError.create(-1, REFUSED));
    }
}
