package com.ld.sdk.common.http;

import com.brinonex.net.NetGatewayInfo;
import com.google.gson.internal.LinkedTreeMap;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.BubbleBean;
import com.ld.sdk.account.api.result.CheckThirdAccountBean;
import com.ld.sdk.account.api.result.CouponResultInfo;
import com.ld.sdk.account.api.result.DetailsResult;
import com.ld.sdk.account.api.result.GameInfoBean;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.LdBitResultInfo;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.ServerSidResult;
import com.ld.sdk.account.api.result.StrategyBean;
import com.ld.sdk.account.api.result.TrustDeviceBean;
import com.ld.sdk.account.api.result.UserResultInfo;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.bean.ManMachineVerifyBean;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.UserBirthdayInfo;
import com.ld.sdk.account.entry.info.VipInfo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Declares the Retrofit endpoints. NetApi.getApiService creates an implementation bound to one
 * base URL, and each relative path here is resolved against the host the caller chose. Most calls
 * POST a prebuilt RequestBody, which Retrofit sends unchanged, and Gson decodes the reply into the
 * declared type, though ResponseBody returns skip conversion. A few GET and form-style calls carry
 * their values as query parameters instead of a body. Each method only builds a Call, and nothing
 * is sent until the caller runs execute or enqueue, for instance with an EnqueueCallback.
 */
public interface NetApiService {

    /**
     * 账号登录
     */
    @POST("user/login")
    Call<LoginResultInfo> login(@Body RequestBody body);

    /**
     * 账号注册
     */
    @POST("user/regUser")
    Call<LoginResultInfo> accountReg(@Body RequestBody body);

    /**
     * 获取生成的唯一userName
     */
    @POST("user/generateUsername")
    Call<ApiResponse> generateUsername(@Body  RequestBody requestBody);

    /**
     * 绑定微信或QQ
     */
    @POST("user/bindWxQq")
    Call<ApiResponse> bindWxQq(@Body RequestBody requestBody);

    /**
     * 解绑微信或QQ
     */
    @POST("user/unBindQqWx")
    Call<ApiResponse> unBindQqWx(@Body RequestBody requestBody);

    //------------------------------------------ 账户安全 ------------------------------------------//

    /**
     * 更改用户信息
     *
     * @param body 参数
     * @return 更改的结果
     */
    @POST("user/modifyUser")
    Call<ApiResponse> modifyUser(@Body RequestBody body);

    /**
     * 修改密码
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("user/modifyPwd")
    Call<ApiResponse> modifyPwd(@Body RequestBody body);

    /**
     * 通过手机号忘记密码
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("user/forgetPwd")
    Call<ApiResponse> forgetPwd(@Body RequestBody body);

    /**
     * 发送验证码
     */
    @POST("user/sendSms")
    Call<ApiResponse> sendSms(@Body RequestBody body);

    /**
     * 验证验证码
     */
    @POST("user/verifySms")
    Call<ApiResponse> verifySms(@Body RequestBody body);

    /**
     * 绑定手机
     *
     * @param body 设置参数
     * @return 最终的反馈结果
     */
    @POST("user/bindPhone")
    Call<ApiResponse> bindPhone(@Body RequestBody body);

    /**
     * 修改手机
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("user/modifyPhone")
    Call<ApiResponse> modifyPhone(@Body RequestBody body);

    /**
     * 校验身份证的请求
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("user/verifyIDcard")
    Call<VerifyCardIdResultInfo> verifyIDCard(@Body RequestBody body);

    /**
     * 获取服务端的 sid
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("sdk/initSdk")
    Call<ApiResponse<ServerSidResult>> getServerSid(@Body RequestBody body);

    /**
     * 退出登录
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("user/loginout")
    Call<ApiResponse> loginout(@Body RequestBody body);

    /**
     * 进行游戏后，初始化游戏
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("user/initGame")
    Call<ApiResponse<InitResult>> init(@Body RequestBody body);

    //------------------------------------------ 安全登录 ------------------------------------------//
    @POST("user/loginQRcode")
    Call<ApiResponse> loginQRcode(@Body RequestBody requestBody);

    /**
     * Has the same request and reply shape as loginQRcode. Each step of the QR login flow is its
     * own endpoint on the same host. This interface enforces no order among them, so the caller
     * decides the sequence.
     */
    @POST("user/loginQRcodeScan")
    Call<ApiResponse> loginQRcodeScan(@Body RequestBody requestBody);

    /**
     * Posts a prebuilt body to the refuse endpoint of the QR group. The reply is a raw
     * ApiResponse, so Gson fills any data field with generic maps and lists rather than a bean.
     */
    @POST("user/loginQRcodeRefuse")
    Call<ApiResponse> loginQRcodeRefuse(@Body RequestBody requestBody);

    /**
     * Posts to the verify endpoint of the QR group. Like its siblings, it returns a raw
     * ApiResponse, leaving the caller to read the untyped data and check the result.
     */
    @POST("user/loginQRcodeVerify")
    Call<ApiResponse> loginQRcodeVerify(@Body RequestBody requestBody);

    //------------------------------------------ 个人信息 ------------------------------------------//

    /**
     * 获取VIP信息
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("user/getVipInfo")
    Call<ApiResponse<VipInfo>> getVipInfo(@Body RequestBody body);

    /**
     * 获取用户信息
     *
     * @param requestBody 参数
     * @return 反馈结果
     */
    @POST("v3/user/get-user-info")
    Call<UserResultInfo> getUserInfo(@Body RequestBody requestBody);

    /**
     * 检查第三方账号
     */
    @POST("user/checkThirdAccount")
    Call<CheckThirdAccountBean> checkThirdAccount(@Body RequestBody requestBody);

    /**
     * 上传游戏角色信息
     *
     * @param body 参数
     * @return 上传的返回情况
     */
    @POST("user/roleinfo")
    Call<ApiResponse> roleinfo(@Body RequestBody body);

    /**
     * Uses a path under v3, separate from roleinfo. Both take a prebuilt body and return a plain
     * ApiResponse, so choosing between them is up to the caller.
     */
    @POST("v3/user/upload-game-role")
    Call<ApiResponse> uploadGameRole(@Body RequestBody requestBody);

    /**
     * 注销用户
     *
     * @param body 参数
     * @return 反馈结果
     */
    @POST("user/tovoidUser")
    Call<ApiResponse> tovoidUser(@Body RequestBody body);

    /**
     * 查询账单
     */
    @POST("user/ldbill")
    Call<DetailsResult> ldbill(@Body RequestBody body);

    /**
     * 币信息相关
     */
    @POST("user/ldbitInfo")
    Call<LdBitResultInfo> ldbitInfo(@Body RequestBody body);

    /**
     * 获取服务器时间
     */
    @POST("user/getServerTime")
    Call<ApiResponse<String>> getServerTime(@Body RequestBody requestBody);

    /**
     * 获取 信任设备列表
     */
    @POST("user/getTrustDevice")
    Call<ApiResponse<LinkedTreeMap<String, TrustDeviceBean>>> getTrustDevice(@Body RequestBody body);

    /**
     * 删除 信任设备信息
     */
    @POST("user/delTrustDevice")
    Call<ApiResponse> delTrustDevice(@Body RequestBody body);

    /**
     * A plain POST with a prebuilt body. The reply is decoded as an ApiResponse without typed
     * data, so only its common fields are available as declared members.
     */
    @POST("sdk/testPopups")
    Call<ApiResponse> testPopups(@Body RequestBody body);

    /**
     * 请求气泡引导信息
     */
    @POST("v3/bubble/my")
    Call<ApiResponse<BubbleBean>> bubble(@Body RequestBody body);

    //------------------------------------------ 游戏礼包功能 ------------------------------------------//

    /**
     * 统计数据上报
     *
     * @param body 统计的数据
     */
    @POST("user/event")
    Call<ApiResponse> ldDataReport(@Body RequestBody body);

    /**
     * 应用商店api
     */
    @GET("ldstore/info")
    Call<ApiResponse<List<GameInfoBean>>> getGameInfoById(@Query("gameid") int gameId);

    /**
     * 获取策略广告
     */
    @GET("newAd/sdk/strategy/list?")
    Call<ApiResponse<StrategyBean>> getStrategyList(@Query("gameId") String gameId);

    /**
     * 获取生日
     */
    @POST("vip/birthday")
    Call<ApiResponse<UserBirthdayInfo>> getBirthday(@Body RequestBody requestBody);

    /**
     * 优惠券的内容信息
     */
    @POST("coupon/myCoupon")
    Call<ApiResponse<CouponResultInfo>> myCoupon(@Body RequestBody body);

    /**
     * 查看优惠券信息
     */
    @POST("coupon/notifyCoupon")
    Call<ApiResponse<CouponResultInfo>> notifyCoupon(@Body RequestBody body);

    /**
     * 获取我的礼包信息
     */
    @POST("package/myPackage")
    Call<PackageResultInfo> myPackage(@Body RequestBody body);

    /**
     * 领取礼包信息
     */
    @POST("package/receivePackage")
    Call<ApiResponse<List<PackageResultInfo.DataBean.ReceivedlistBean>>> receivePackage(@Body RequestBody body);

    @GET
    Call<LDQInfoResult> http_get_data(@Url String url);

    /**
     * 获取消息内容
     */
    @POST("msg/notifyMsg")
    Call<ApiResponse<List<AccountMsgInfo>>> notifyMsg(@Body RequestBody body);

    /**
     * 我的消息数据
     */
    @POST("msg/myMsg")
    Call<ApiResponse<List<AccountMsgInfo>>> myMsg(@Body RequestBody body);

    /**
     * 获取网游的网关信息
     */
    @POST("user/selectGameNetGateway")
    Call<ApiResponse<NetGatewayInfo>> selectGameNetGateway(@Body RequestBody body);

    /**
     * 刷新验证码
     */
    @POST("sdk/refreshCaptcha")
    Call<ManMachineVerifyBean> refreshCaptcha(@Body RequestBody body);

    /**
     * Shares the InitResult reply type with init but posts to the v3 SDK path rather than
     * user/initGame. The two are independent Calls with separate endpoints.
     */
    @POST("v3/sdk/init")
    Call<ApiResponse<InitResult>> initSdk(@Body RequestBody body);

    /**
     * 游戏预约 / 我的预约
     */
    @POST("game/bespeak")
    Call<ApiResponse> bespeak(@Body RequestBody body);

    /**
     * Returns the raw ResponseBody with no Gson conversion, unlike bespeak beside it. The caller
     * reads the text itself and must close the body to release the connection.
     */
    @POST("game/myBespeak")
    Call<ResponseBody> myBespeak(@Body RequestBody body);

    /**
     * 上传文件到 OSS
     */
    @Multipart
    @POST("oss/upload")
    Call<ApiResponse<String>> upload(@Part MultipartBody.Part file);



    //------------------------------------------ 游戏数据上报 ------------------------------------------//

    @Headers({"content-type:application/x-www-form-urlencoded", "Cache-Control:no-cache"})
    @POST("api/rest/user/save")
    Call<ResponseBody> sync_user_info(@Query("strFlag") String strFlag);

    /**
     * 漏斗数据上传
     */
    @Headers({"content-type:application/x-www-form-urlencoded", "Cache-Control:no-cache"})
    @POST("mnqadlog")
    Call<ResponseBody> funnel(@Query("strFlag") String strFlag);

    //------------------------------------------ 注册数据上报 ------------------------------------------//
    @POST("app_menu_manager")
    Call<ResponseBody> user_data(@Query("strFlag") String strFlag);

}
