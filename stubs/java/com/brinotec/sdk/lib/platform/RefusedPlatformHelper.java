/*
 * Shared part of the stand-ins for the outside sign-in SDKs behind the YY SDK (Google, Facebook, Twitter; none is
 * available here): sign-in is refused, the user sees the error and the game gets onLogin/onBind(false, ...).
 */
package com.brinotec.sdk.lib.platform;

import android.app.Activity;
import android.app.Application;

import com.brinotec.base.util.ToastUtil;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.callback.SDKError;

abstract class RefusedPlatformHelper extends PlatformHelper {
    private final String refused;

    RefusedPlatformHelper(Application application, Platform platform, String name) {
        super(application, platform);
        refused = name + " sign-in is not available";
    }

    @Override
    public void login(Activity activity) {
        ToastUtil.showToast(refused);
        YYSDKManager.get().onLogin(false, null, SDKError.create(-1, refused));
    }

    @Override
    public void bind(Activity activity) {
        ToastUtil.showToast(refused);
        YYSDKManager.get().onBind(false, null, SDKError.create(-1, refused));
    }
}
