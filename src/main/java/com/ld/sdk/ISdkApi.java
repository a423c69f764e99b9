package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

/**
 * Calls a game makes into the SDK; init receives the LdInfo configuration.
 */
public interface ISdkApi {

    /**
     * Result of the empower check is delivered through the UserEmpowerCallback.
     */
    public void checkUserEmpower(Activity activity, String url, UserEmpowerCallback listener);

    /**
     * 转跳到用户协议界面
     *
     * @param activity
     * @param url
     * @param pageId    当前资源id
     */
    public void jumpPage(Context activity, String url, int pageId);

    /**
     * 验证身份证
     *
     * @param activity
     * @param force
     * @param listener
     */
    public void showVerifyDialog(Activity activity, boolean force, VerifyIdCardListener listener);

    /**
     * Overload without an Activity or force flag; the defaults it uses are up to each
     * implementation.
     */
    public void showVerifyDialog(VerifyIdCardListener listener);

    /**
     * 验证身份证
     *
     * @param listener
     * @param force
     */
    public void showVerifyDialog(VerifyIdCardListener listener, boolean force);

    /**
     * 初始化Sdk渠道
     */
    public void init(Activity activity, LdInfo ldInfoConfig, InitCallBack callBack);

    /**
     * 进入游戏
     *
     * @param gameInfo
     */
    public void enterGame(Context activity, LdGameInfo gameInfo, EntryCallback callback);

    /**
     * 支付接口
     *
     * @param activity
     * @param ldPayInfo
     * @param payCallback 回调接口
     */
    public void showChargeView(Activity activity, LdPayInfo ldPayInfo, PayCallback payCallback);

    /**
     * 登录接口
     *
     * @param activity
     * @param isFinish
     * @param loginCallBack 返回结果用户登录回调
     */
    public void showLoginView(Activity activity, boolean isFinish, LoginCallBack loginCallBack);

    /**
     * 游戏退出调用该接口
     *
     * @param activity
     */
    public void showExitView(Activity activity, ExitCallBack exitCallBack);

    /**
     * A single entry point both shows and hides, chosen by the show flag.
     */
    public void showFloatWindow(Activity activity, boolean show);

    /**
     * Meant to be called once the phone-state permission request has returned.
     */
    public void onResultPhoneStatePermissions();

    public boolean isLogin();

    public boolean isInit();

    public LdUserInfo getUserInfo();

    public void closeDialog();

    /**
     * 游戏进行释放操作
     *
     * @param activity
     */
    void DoRelease(Activity activity);

}
