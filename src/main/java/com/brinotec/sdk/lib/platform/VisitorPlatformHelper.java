/*
 * Signs in as a guest with no UI. The device's UDID from YYSDKManager is the only credential, sent
 * under the key udid.
 */
package com.brinotec.sdk.lib.platform;

import android.app.Activity;
import android.app.Application;

import com.brinotec.sdk.lib.YYSDKManager;

import java.util.HashMap;
import java.util.Map;

/** 游客登录: 以设备id登录 */
public class VisitorPlatformHelper extends PlatformHelper {
    public VisitorPlatformHelper(Application application) {
        super(application, Platform.VISITOR);
    }

    @Override
    public void login(Activity activity) {
        Map<String, String> credential = new HashMap<>();
        credential.put("udid", YYSDKManager.get().getUDID());
        loginOnServer(credential);
    }
}
