/*
 * Wraps the Sensors Analytics SDK for the app. initSdk starts that SDK, asks LdApiManager to fetch
 * the per-game event config, records the package name and the debuggable flag, and then reports
 * activation. Events go through onReportedData, which drops null or empty names and catches
 * exceptions, so a tracking failure is only printed. A flag lets only the first onReportedActive
 * call track anything. When DeviceUtils.isFileExists is true, that call first writes a system
 * property naming MnqCommReceiver and tracks 1.5 s later on the main thread. LdLogUtils reads
 * isDebug and isShowLog from this shared singleton.
 */
package com.ld.analytics.sdk;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.DeviceUtils;

import org.json.JSONObject;

public class LdAnalyticsSdkMgr {

    /**
     * 服务器地址
     */
    private static final String SA_SERVER_URL = LdApiManager.host("https://www.sdk-host.example");

    /**
     * 单例
     */
    private static LdAnalyticsSdkMgr instance;

    /**
     * Creation is synchronized, so concurrent first callers still share one instance and the flags
     * stored on it.
     */
    public static synchronized LdAnalyticsSdkMgr getInstance() {
        if (instance == null) {
            instance = new LdAnalyticsSdkMgr();
        }
        return instance;
    }

    private String mPackageName;
    private boolean isShowLog;
    /**
     * Set by the first onReportedActive call and never cleared, so activation is tracked at most
     * once.
     */
    private boolean isReportActive = false;
    /**
     * Stays false until initSdk reads FLAG_DEBUGGABLE; LdLogUtils prints only when this is true.
     */
    private boolean isDebug;

    public void initSdk(Application application, AnalyticsInitInfo analyticsInitInfo) {
        SAConfigOptions options = new SAConfigOptions(SA_SERVER_URL);
        //全埋点事件类型
        options.setAutoTrackEventType(3);
        //SDK 开启 crash 采集功能
        options.enableTrackAppCrash();
        options.setFlushInterval(3000);
        options.setFlushBulkSize(5);
        //初始化 SDK
        SensorsDataAPI.startWithConfigOptions(application, options);
        //初始化平台的接口的数据等
        LdApiManager.getInstance().getServerConfig(analyticsInitInfo.gameId, analyticsInitInfo.channelId, analyticsInitInfo.sunChannelId);

        // Must be set before onReportedActive below. That method compares it and builds the
        // receiver name from it, and a null value would fail there.
        mPackageName = application.getPackageName();
        try {
            // If reading the flags throws, isDebug stays false and debug logging stays off.
            isDebug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //桌面不上报事件
        if (!mPackageName.equals("com.android.flysilkworm")) {
            onReportedActive("桌面图标启动");
        }

    }

    /**
     * 上报的激活
     *
     * @param activeSource 激活来源
     */
    public void onReportedActive(String activeSource) {
        // The flag is set before tracking, so later calls, including the one from initSdk, return
        // at once even if this attempt fails.
        if (!isReportActive) {
            isReportActive = true;
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("active_source", activeSource);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example receiver name: package "com.example.game" gives
            // "com.example.game/com.ld.analytics.sdk.MnqCommReceiver". Without the file,
            // app_active is tracked immediately on the calling thread.
            if (DeviceUtils.isFileExists()) {
                String receiverName = mPackageName + "/com.ld.analytics.sdk.MnqCommReceiver";
                DeviceUtils.setSystemProperties("com.ld.get_current_multi_count", receiverName);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onReportedData("app_active", jsonObject);
                    }
                }, 1500);
            } else {
                onReportedData("app_active", jsonObject);
            }
        }
    }

    /**
     * 上报的自定义的数据事件
     *
     * @param eventName  事件名
     * @param eventValue 事件内容
     */
    public void onReportedData(String eventName, JSONObject eventValue) {
        // A null or empty name is only logged. Any exception from tracking is caught and printed,
        // so callers never see it.
        try {
            if (checkEventName(eventName)) {
                SensorsDataAPI.sharedInstance().track(eventName, eventValue);
            } else {
                Log.d("LdAnalyticsSDK", "KEY IS NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报的自定义的数据事件（无事件内容）
     *
     * @param eventName 事件名
     */
    public void onReportedData(String eventName) {
        // Same checks as the two-argument form, with no properties attached.
        try {
            if (checkEventName(eventName)) {
                SensorsDataAPI.sharedInstance().track(eventName, null);
            } else {
                Log.d("LdAnalyticsSDK", "KEY IS NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验事件名
     *
     * @param eventName 事件名
     * @return 事件名不为空时返回 true
     */
    private boolean checkEventName(String eventName) {
        // A name of only spaces passes, since only null and length zero are rejected.
        return eventName != null && !eventName.isEmpty();
    }

    /**
     * 设置用户 Id
     */
    public void setUserId(String id) {
        // The user id is kept on LdApiManager, not on this class.
        LdApiManager.getInstance().setUserId(id);
    }

    /**
     * 设置是否显示日志，debug 包才可显示，正式包不显示
     */
    public void isShowLog(boolean showLog) {
        // Only the flag is stored. LdLogUtils also needs isDebug, so on a non-debuggable build
        // this changes nothing.
        isShowLog = showLog;
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    public boolean isDebug() {
        return isDebug;
    }
}
