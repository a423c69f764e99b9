/*
 * Starts the channel SDK and handles its exit dialog, reporting outcomes through QuickSDK's init
 * and exit notifiers. init reads the channel settings from AppConfig and first asks the SDK to
 * check user empowerment. Only when that is granted does it call the SDK's init; a refusal closes
 * the activity and ends the process. The failure helpers log stack traces with printThrowableInfo,
 * which PayAdapter and UserAdapter also call.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.LdInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {

    private static String TAG = ActivityAdapter.tag;
    /**
     * Returned by isShowExitDialog and never changed after construction.
     */
    private boolean channelHasExitDialog = true;

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {
            final LdInfo info = new LdInfo();
            info.gameId = AppConfig.getInstance().getConfigValue("game_id");
            info.channel = AppConfig.getInstance().getConfigValue("channel_id");
            info.sunChannel = AppConfig.getInstance().getConfigValue("sun_channel_id");
            info.appSecret = AppConfig.getInstance().getConfigValue("app_secret");
            Log.d(TAG, "info.gameId==" + info.gameId);
            Log.d(TAG, "info.channel==" + info.channel);
            Log.d(TAG, "info.sunChannel==" + info.sunChannel);
            // The secret itself is never logged: it shows as "***" when set and as "" when empty.
            Log.d(TAG, "info.appSecret==" + (TextUtils.isEmpty(info.appSecret) ? "" : "***"));
            String thirdPartyUrl = AppConfig.getInstance().getConfigValue("third_party_url");
            // An empty or missing URL is sent to checkUserEmpower as null rather than as "".
            if (TextUtils.isEmpty(thirdPartyUrl)) {
                thirdPartyUrl = null;
            }
            Log.d(TAG, "third_party_url == " + thirdPartyUrl);
            LdSdkManger.getInstance().checkUserEmpower(activity, thirdPartyUrl, new UserEmpowerCallback() {
                @Override
                public void callback(boolean isEmpower) {
                    if (isEmpower) {
                        // The init notifier is reached only from these callbacks or from the catch
                        // below, so a denied empowerment never reaches it.
                        LdSdkManger.getInstance().init(activity, info, new InitCallBack() {
                            @Override
                            public void onSuccess() {
                                initSuccessed();
                            }

                            @Override
                            public void onFail(String msg) {
                                initFailed(msg);
                            }
                        });
                    } else {
                        activity.finish();
                        // Ends the process outright, so neither the init nor the exit notifier is
                        // called.
                        System.exit(0);
                    }
                }
            });
        } catch (Exception ex) {
            // Catches only exceptions thrown while the config is read or checkUserEmpower is
            // called, not those thrown later inside the callbacks.
            ExCollector.reportError(ex, ExNode.INIT);
            initFailed(ex);
        }
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(TAG, "exit");
        try {
            LdSdkManger.getInstance().showExitView(activity, new ExitCallBack() {
                @Override
                public void onFinish(int result, String msg) {
                    // Only result 0 counts as an exit. For any other result neither exit notifier
                    // is called and the game keeps running.
                    if (result == 0) {
                        exitSuccessed();
                    }
                }
            });
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.EXIT);
            exitFailed(ex);
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    @Override
    public String getSdkSubVersion() {
        return "13";
    }

    @Override
    public String getChannelSdkVersion() {
        return "2.4.8";
    }

    @Override
    public void checkUpdate(Activity activity) {

    }

    public void initSuccessed() {
        Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(Throwable ex) {
        Log.e(TAG, "init failed");
        printThrowableInfo(ex);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // ex.getMessage() may be null and is passed on as is, while the String overload maps
            // null to "".
            QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void initFailed(String content) {
        Log.e(TAG, "init failed:" + content);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable ex) {
        Log.e(TAG, "exit failed");
        printThrowableInfo(ex);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void exitFailed(String content) {
        Log.e(TAG, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * Writes the full stack trace into one string so it appears as a single log entry between the
     * begin and end markers; ex must not be null.
     */
    public static void printThrowableInfo(Throwable ex) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Log.e(TAG, writer.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance runs.
     */
    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }
}
