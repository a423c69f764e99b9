/*
 * Sets up the application process: it stores itself as a static instance, loads IDs, a key, host
 * list and SDK tag by reflection from static fields of the Unity-side SDKConfig class, then
 * registers SDK hooks and initializes the SDK manager. The getters expose those values, with
 * getSdkTag falling back to "quickcn" when the tag is empty, and quitApp finishes a given activity
 * before killing the process.
 */
package com.ralbero.etecn;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brinotec.sdk.lib.YYSDKManager;
import com.quicksdk.QuickSdkApplication;
import com.yuyan.unityinteraction.SdkRegister;

public class App extends QuickSdkApplication {
    private static String TAG = "EteApp";

    private static App _ins;
    private String app_id;
    private String app_key;
    private String sdk_tag;
    private String[] base_hosts = new String[]{};

    public static App getIns() {
        return _ins;
    }

    public String getAppId() {
        return app_id;
    }

    public String getAppKey() {
        return app_key;
    }

    public String[] getBaseHosts() {
        return base_hosts;
    }

    public String getSdkTag() {
        if (TextUtils.isEmpty(sdk_tag)) return "quickcn";
        return sdk_tag;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so any code reached during the superclass setup can
        // already get this instance through getIns.
        _ins = this;
        super.onCreate();
        Log.i(TAG, "App onCreate");
        // Config is read before SdkRegister.register and initApp, so the base hosts are handed to
        // YYSDKManager before its initApp call.
        initAppConfig();
        SdkRegister.register();
        YYSDKManager.get().initApp(this);
    }

    void initAppConfig() {
        try {
            // Values are read from the static fields of the Unity-side SDKConfig class
            Class clz = Class.forName("com.unity3d.player.SDKConfig");
            // Each field is static, so get(null) reads it; a missing field or a null value throws,
            // leaving fields read earlier set and later ones unchanged.
            app_id = clz.getField("app_id").get(null).toString();
            app_key = clz.getField("app_key").get(null).toString();
            String base_host = clz.getField("base_hosts").get(null).toString();
            // Splits without trimming, e.g. "h1, h2" gives {"h1", " h2"}; an empty string gives
            // one empty entry.
            base_hosts = base_host.split(",");
            YYSDKManager.get().setBaseHosts(base_hosts);
            sdk_tag = clz.getField("sdk_tag").get(null).toString();
            Log.i(TAG, String.format("initAppConfig,app_id:%s,base_hosts:%s,sdk_tag:%s", app_id, base_host, sdk_tag));
        } catch (Exception e) {
            Log.e(TAG, "初始化app config失败，检查配置");
            e.printStackTrace();
            Toast.makeText(this, "SDK参数获取失败", Toast.LENGTH_LONG).show();
        }
    }

    public void quitApp(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        // The process is killed whether or not an activity was passed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
