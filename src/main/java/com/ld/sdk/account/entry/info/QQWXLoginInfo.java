/*
 * Holds parameters for a QQ or WeChat login: the open id, app id, profile data and phone binding.
 */
package com.ld.sdk.account.entry.info;

/**
 * QQ微信登录参数
 */

public class QQWXLoginInfo {

    public String openId;
    public String appId;
    public String bindPhone;
    public String loginType;
    public String portraitUrl;
    public String nickName;
    public String bindPhoneAuth;
}
