/*
 * JavaScript bridge for the user-center web page. Each call except pay wraps its argument in a
 * task and posts it to UserAccountMgr's handler, so the work leaves the WebView's bridge thread.
 * pay instead builds a ChargeInfo on the calling thread and opens payment through PayApiImpl.
 */
package com.ld.sdk;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;

/**
 * 个人中心H5的js接口
 */
public class NewUserCenterJs {
    /**
     * Context handed to PayApiImpl when the page asks to pay.
     */
    Context mContext;

    public NewUserCenterJs(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void copy(String text) {
        // WebView calls bridge methods on a background thread, not the UI thread, so the clipboard
        // work is posted rather than run here.
        UserAccountMgr.getInstance().getHandler().post(new CopyToClipboardTask(this, text));
    }

    @JavascriptInterface
    public void showRedDot() {
        UserAccountMgr.getInstance().getHandler().post(new ShowRedDotTask(this));
    }

    @JavascriptInterface
    public void hideRedDot() {
        UserAccountMgr.getInstance().getHandler().post(new HideRedDotTask(this));
    }

    @JavascriptInterface
    public void closeWindow() {
        UserAccountMgr.getInstance().getHandler().post(new LogoutTask(this));
    }

    @JavascriptInterface
    public void logout() {
        UserAccountMgr.getInstance().getHandler().post(new LogoutPageTask(this));
    }

    @JavascriptInterface
    public void accountCancellation() {
        UserAccountMgr.getInstance().getHandler().post(new LogoutPageFourTask(this));
    }

    @JavascriptInterface
    public void passwordChanged() {
        UserAccountMgr.getInstance().getHandler().post(new PasswordChangedTask(this));
    }

    @JavascriptInterface
    public void startLogin() {
        UserAccountMgr.getInstance().getHandler().post(new StartLoginTask(this));
    }

    @JavascriptInterface
    public void unBindWxQq(String openId) {
        UserAccountMgr.getInstance().getHandler().post(new UnbindWxQqTask(this, openId));
    }

    @JavascriptInterface
    public void wxQqLogin(String data) {
        UserAccountMgr.getInstance().getHandler().post(new WxQqLoginTask(this, data));
    }

    @JavascriptInterface
    public void pay(String json) {//钱包充值
        // The page supplies the order fields. The identity, key and host fields below are then
        // overwritten from the current session, AccountApiImpl and ApiConfig, so any values the
        // page sent for them are not used.
        ChargeInfo chargeInfo = new Gson().fromJson(json, ChargeInfo.class);
        AccountApiImpl api = AccountApiImpl.getInstance();
        Session session = api.getCurSession();
        chargeInfo.uid = session.sessionId;
        chargeInfo.username = session.userName;
        chargeInfo.gameId = api.getGameId();
        chargeInfo.channel = api.getChannelId();
        chargeInfo.sunChannel = api.getSunChannelId();
        chargeInfo.appSecret = api.getAppKey();
        chargeInfo.token = api.getUserToken();
        chargeInfo.deviceId = api.getNewDeviceId();
        chargeInfo.payHost = ApiConfig.getInstance().getPayHost();
        chargeInfo.payH5Host = ApiConfig.getInstance().getPayH5Host();
        // Payment results go to PayCallbackListener, which is given this bridge.
        PayApiImpl.getInstance().showPay(mContext, chargeInfo, new PayCallbackListener(this));
    }
}
