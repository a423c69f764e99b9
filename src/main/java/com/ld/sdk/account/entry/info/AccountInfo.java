/*
 * Mutable parameter holder for account management requests, carrying credentials, phone binding,
 * verification code, SMS type and real-name fields as public strings, plus how the user logged in.
 */
package com.ld.sdk.account.entry.info;

/**
 * 账号管理实体
 */

public class AccountInfo {

    public String userName;
    public String password;
    public String phone;
    public String nickName;
    public String oldPassword;
    public String confirmNewPwd;
    public String newPhone;
    public String verifyCode;
    public String smstype;
    public String loginInfo;
    public String realName;
    public String card;
    public String auth;

    //WX登录注册参数
    public int loginWay;//登陆方式  1.账询    2.手机验证码  3.QQ  4.微信
    public boolean isAutoLogin;//是否是自动登录   自动登录包括token  快速登录  从悬浮窗切换账号  没有手动登录  false为手动登录   true为自动登录

    //QQ 验证码登陆
    public static final int ACCOUNT_PASSWORD_LOGIN = 1;
    public static final int PHONE_VERIFY_CODE_LOGIN = 2;
    public static final int QQ_LOGIN = 3;
    public static final int WX_LOGIN = 4;
    public static final int QR_CODE_LOGIN = 5;
}
