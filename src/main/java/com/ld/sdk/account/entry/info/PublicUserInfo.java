package com.ld.sdk.account.entry.info;

/**
 *
 * 登录后返回的userinfo
 */

public class PublicUserInfo {

    public String userid;
    public String portrait_url;
    //“phone”短信快捷登录  “quick”一键登录   “username”用户名登录
    public String loginmode;
    public String username;
    public String phoneNumber;
    public String password;
    /**
     * Uses the codes of the AccountInfo login constants. Value 5, QR code login, is not listed
     * here.
     */
    public int login_way;//登陆方式  1.账询    2.手机验证码  3.QQ  4.微信
    public String login_info;
}
