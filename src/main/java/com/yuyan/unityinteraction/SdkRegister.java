package com.yuyan.unityinteraction;

import com.brinotec.sdk.lib.YYSDKManager;
import com.ralbero.etecn.App;

/** Hands the app's SDK parameters (read from SDKConfig by App) to the YY SDK. */
public class SdkRegister {
    public static void register() {
        App app = App.getIns();
        YYSDKManager.get().setProjectId(app.getAppId()).setAppKey(app.getAppKey());
    }
}
