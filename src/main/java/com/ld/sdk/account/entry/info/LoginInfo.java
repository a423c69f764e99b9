/*
 * Request holder for a login call. The string constants name the login methods that loginmode can
 * be set to. The other fields carry what each method uses, such as username and password, phone
 * and auth code, or a third-party openid with nickname and portrait.
 */
package com.ld.sdk.account.entry.info;

/**
 * 登陆请求实体
 */

public class LoginInfo {
    public static final String MODE_PHONE = "phone";//短信验证码
    public static final String MODE_QUICK = "quick";//一键登录
    public static final String MODE_USERNAME = "username";//用户名登录
    public static final String ONE_CLICK_PHONE = "oneclickphone";//一键手机号登录
    public static final String MODE_AUTO = "auto";
    public static final String MODE_QQ = "qq";
    public static final String MODE_WECHAT = "wechat";
    public static final String MODE_QRCODE = "qrcode";

    //普通登陆
    public String username;

    public String password;

    public String nickname;

    public String portraiturl;

    public String bindPhone;

    public String bindPhoneAuth;

    //qq微信登录相关

    public String outopenid;

    public String uid;

    public String phone;

    public String auth;

    public String loginmode;

    public String gameId;

    public String appid;

    public String passwordConfirm;

    public String newpwd;

    public String sunChannelId;

    public String channelId;

    public String token;

    /**
     * isAdServing is an int here, while InitInfo keeps a flag of the same name as a boolean.
     */
    public int isAdServing;

    public boolean isAccountReg;

}
