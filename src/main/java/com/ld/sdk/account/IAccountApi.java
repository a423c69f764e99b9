/*
 * Declares the account service surface: initialisation, registration, login by password, qqWxLogin
 * and QR code, verification codes, phone and third-party binding, coupons, gift packages,
 * messages, media uploads and request signing. Most operations return void and report their
 * outcome to a listener or callback argument. The isX and getX methods instead return state and
 * identifiers directly. Any method added here must also be added to every implementation.
 */
package com.ld.sdk.account;

import android.content.Context;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.google.gson.internal.LinkedTreeMap;
import com.ld.sdk.account.api.result.BubbleBean;
import com.ld.sdk.account.api.result.CheckThirdAccountBean;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.TrustDeviceBean;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.BirthdayCardListener;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.PlayTimeListener;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.StrategyListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VerifyCodeCallback;
import com.ld.sdk.account.listener.VipInfoListener;

import java.util.List;

/**
 * Methods that carry a listener deliver results only through it, while methods with no listener,
 * such as cancelLogin, webUnBindQQWX and logoutPage, give the caller no outcome.
 */
public interface IAccountApi {
    /**
     * 初始化
     */
    void init(Context context, InitInfo initInfo, RequestListener listener);

    /**
     * 账号注册
     */
    void accountReg(AccountInfo accountInfo, RequestListener listener);

    /**
     * 账号登录
     */
    void login(LoginInfo loginInfo, LoginListener listener);

    /**
     * Takes a QQWXLoginInfo instead of a LoginInfo, but reports through the same LoginListener
     * type as login.
     */
    void qqWxLogin(QQWXLoginInfo loginInfo, LoginListener listener);

    void cancelLogin();

    /**
     * 验证码发送
     */
    void waitCode(final String phone, VerifyCodeType type, RequestListener listener);

    /**
     * Overload of waitCode that delivers the outcome to a VerifyCodeCallback instead of a
     * RequestListener, with the same phone and type arguments.
     */
    void waitCode(final String phone, VerifyCodeType type, VerifyCodeCallback callback);


    /**
     * 验证码验证
     */
    void smsVerify(String phone, String smsCode, VerifyCodeType type, RequestListener listener);

    /**
     * 绑定手机号
     */
    void bindPhone(AccountInfo accountInfo, RequestListener listener);

    /**
     * 解绑手机号
     */
    void unBindPhone(AccountInfo accountInfo, RequestListener listener);

    /**
     * 换绑手机号
     */
    void modifyPhone(AccountInfo accountInfo, RequestListener listener);

    /**
     * 通过旧密码修改密码
     */
    void modifyPwdByOldPwd(AccountInfo accountInfo, RequestListener listener);

    /**
     * 找回密码
     */
    void findPassword(AccountInfo accountInfo, RequestListener listener);

    /**
     * 更新昵称
     */
    void updateNickName(AccountInfo accountInfo, RequestListener listener);

    /**
     * 获取登陆二维码
     */
    void getLoginQRCode(RequestListener listener);

    /**
     * 登陆二维码扫描
     */
    void loginQRcodeScan(String qrCode, RequestListener listener);

    /**
     * 登陆二维码确认
     */
    void loginQRcodeVerify(String qrCode, RequestListener listener);

    /**
     * 登陆二维码拒绝
     */
    void loginQRcodeRefuse(String qrCode, RequestListener listener);

    /**
     * 区服进入
     */
    void entry_game(GameInfo gameInfo, RequestListener listener);

    /**
     * Unlike smsVerify, this takes no VerifyCodeType, only the phone and the code.
     */
    void cancelAccountVerify(String phone, String smsCode, RequestListener listener);

    /**
     * bindQQ takes an extra accessToken that bindWX below does not, and unBindQQWX removes a
     * binding by openId alone.
     */
    void bindQQ(String openId, String nickname, String accessToken, RequestListener listener);

    void bindWX(String openId, String nickname, RequestListener listener);

    void unBindQQWX(String openId, RequestListener listener);

    /**
     * Takes the same openId argument as unBindQQWX but has no listener, so the caller receives no
     * result.
     */
    void webUnBindQQWX(String openId);

    /**
     * The result arrives typed as CheckThirdAccountBean through the generic RequestCallback, not
     * through a RequestListener.
     */
    void checkThirdAccount(String type, String openId, String accessToken, RequestCallback<CheckThirdAccountBean> callback);

    void generateUsername(RequestListener listener);

    void verifyIdCard(AccountInfo accountInfo, RequestListener listener);

    void tovoidUser(RequestListener listener);

    /**
     * Synchronous state queries that answer directly, without any callback.
     */
    boolean isInit();

    boolean isLogin();

    boolean isBindPhone();

    boolean isShowCoupon();

    boolean isBespeak(int type);

    /**
     * Accepts the login result as a string rather than a LoginInfo, and reports through the same
     * LoginListener type as login.
     */
    void setLoginResult(String loginResult, LoginListener listener);

    Session getCurSession();

    String getUserId();

    String getUserToken();

    /**
     * Registers two listeners in one call: push messages go to pushListener and online events go
     * to onlineListener.
     */
    void startKeepAlive(final PushMsgEventListener pushListener, final OnlineEventListener onlineListener);

    void getMyCoupon(CouponCallback callback);

    void getNotifyCoupon(CouponCallback callback);

    void getStrategyList(StrategyListener callback);

    /**
     * The callback receives a map from string keys to TrustDeviceBean, and delTrustDevice below
     * removes an entry by deviceId.
     */
    void getTrustDevice(RequestCallback<LinkedTreeMap<String, TrustDeviceBean>> callback);

    void delTrustDevice(String deviceId, RequestListener listener);

    InitResult getInitResult();

    void getBubble(RequestCallback<BubbleBean> callback);

    void getVipInfo(VipInfoListener listener);

    void getLDQVersionInfo(RequestCallback<LDQInfoResult> callack);

    void getGiftData(GameInfoListener listener);

    void getNotifyMsg(MsgListener listener);

    void getMsgList(MsgListener listener);

    String getGameId();

    String getAppKey();

    String getChannelId();
    /**
     * Pairs with getChannelId, and modifyChannelId at the end takes both a channel id and a
     * sub-channel id.
     */
    String getSunChannelId();

    String getNewDeviceId();

    /**
     * getSign takes no input, while getSignBody and getSignHeader each derive a string from the
     * data passed in.
     */
    String getSign();

    String getSignBody(String data);

    String getSignHeader(String data);

    int getRealAuth();

    /**
     * 返回账号流失页 从哪个页面流失的
     */
    void logoutPage(int page);

    void getLdBitNum(LdBitListener listener);

    void getPlayTime(PlayTimeListener listener);

    void getActiveDetails(LdBitDetailsListener listener);

    void getBirthday(BirthdayCardListener listener);

    void getBespeakData(final UploadImageListListener listener);

    /**
     * Each upload method takes an OSSProgressCallback typed on PutObjectRequest for progress, plus
     * a listener for the final result. The List overloads pair with UploadImageListListener and
     * the single-string ones pair with UploadImageListener.
     */
    void onAvatarImageUpload(String accessToken, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener);

    void onFeedbackVideoUpload(String accessToken, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener);

    void onFeedbackImageUpload(List<String> accessToken, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener listener);

    void onFeedbackImageUpload(String accessToken, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener);

    /**
     * The article overloads add an articleId ahead of the progress callback and otherwise mirror
     * onFeedbackImageUpload.
     */
    void onArticleImageUpload(List<String> accessToken, String articleId, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener listener);

    void onArticleImageUpload(String accessToken, String articleId, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener);

    /**
     * 预约
     */
    void onBespeak(String gameId, RequestListener listener);

    /**
     * 查询礼包码
     */
    String querGiftCode(String gameId);

    /**
     * Unlike querGiftCode, which returns its answer directly, this reports through
     * ReceiveGiftCallback, and caption is passed along with the code and game id.
     */
    void receiveGift(String giftCode, String gameId, String caption, ReceiveGiftCallback callback);

    void getMyPackage(PackageCallback callback);

    void getPackageData(PackageCallback callback);

    /**
     * All three package queries report through the same PackageCallback type.
     */
    void getNewMyPackage(PackageCallback callback);

    /**
     * 缓存礼包码
     */
    void addReceivePackage(PackageResultInfo.DataBean.ReceivedlistBean codeInfo);

    /**
     * Overload that takes the fields one by one instead of a ReceivedlistBean; isReceivePackage
     * below looks up by the same int giftType.
     */
    void addReceivePackage(int giftType, String giftId, String gameId, String giftCode);

    boolean isReceivePackage(int giftType);

    boolean isPayVerifyCard();

    void getGameInfo(int taskType, GameInfoListener listener);

    void onFunnel(String map, String funnelId, RequestListener mRequestListener);

    /**
     * 上报渠道信息
     */
    void modifyChannelId(String channelId, String subChannelId);


}
