/*
 * Exposes account data and a few actions to JavaScript in a WebView through @JavascriptInterface
 * methods. Actions that touch the UI are posted as tasks to UserAccountMgr's handler, while the
 * getters answer at once from AccountApiImpl, AppUtil and UserPreference. mContext is used for app
 * name, preferences and page jumps.
 */
package com.ld.sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.AppUtil;

import org.json.JSONObject;

public class NewMsgJs {
    private Context mContext;

    public NewMsgJs(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void closeWindow() {
        // Bridge methods run on the WebView's background thread, so UI work is handed to the
        // handler.
        UserAccountMgr.getInstance().getHandler().post(new RefreshUserTask(this));
    }

    @JavascriptInterface
    public void showWindow(boolean isSuccess) {
        // SetLoginStateTask runs 2000 ms later with the page's success flag.
        UserAccountMgr.getInstance().getHandler().postDelayed(new SetLoginStateTask(this, isSuccess), 2000);
    }

    @JavascriptInterface
    public String getSignHeader(String userId) {
        // Signing is delegated to AccountApiImpl for the given user id.
        return AccountApiImpl.getInstance().getSignHeader(userId);
    }

    @JavascriptInterface
    public String getSignBody(String userId) {
        return AccountApiImpl.getInstance().getSignBody(userId);
    }

    @JavascriptInterface
    public String getUserInfo() {//获取用户信息
        try {
            // The session is serialized with Gson, with HTML escaping off so characters like <
            // stay literal, then parsed into a JSONObject to add four extra fields. A null session
            // serializes to "null", which JSONObject rejects, so the page then gets an empty
            // string.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String json = gson.toJson(AccountApiImpl.getInstance().getCurSession());
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.put("gameId", AccountApiImpl.getInstance().getGameId());
            jsonObject.put("channelId", AccountApiImpl.getInstance().getChannelId());
            jsonObject.put("sunChannelId", AccountApiImpl.getInstance().getSunChannelId());
            jsonObject.put("gameName", AppUtil.getAppName(mContext));
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public void saveLocalData(String key, String value) {//保存本地数据
        // Values go to UserPreference under the page's own key, overwriting any earlier value.
        UserPreference.getUserPreference().setPrefString(mContext, key, value);
    }

    @JavascriptInterface
    public String getLocalData(String key) {//读取本地数据
        // A missing key returns an empty string.
        return UserPreference.getUserPreference().getPrefString(mContext, key, "");
    }

    @JavascriptInterface
    public void jumpPage(String type, String url, boolean isCurrentGame) {
        AppUtil.jumpPage(mContext, type, url, isCurrentGame);
    }

    @JavascriptInterface
    public boolean isInstallApp() {
        // True when running inside the host app or when the host app reports a non-zero version
        // code.
        return AppUtil.isRunningInHostApp() || AppUtil.getHostAppVersionCode(mContext) != 0;
    }

    @JavascriptInterface
    public void jumpUserCenter(String url) {
        // Posted to the handler with the url for SwitchAccountTask.
        UserAccountMgr.getInstance().getHandler().post(new SwitchAccountTask(this, url));
    }
}
