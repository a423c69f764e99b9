package com.ld.sdk.account.entry;

/**
 * One constant per purpose a verification code is requested for. Reordering constants changes
 * their ordinal() values.
 */
public enum VerifyCodeType{
        TYPE_PHONE_REGISTER_CODE,//注册获取验证码
        TYPE_FIND_PASSWORD_CODE,//找回密码
        TYPE_BANG_PHONE_CODE,//绑定手机
        TYPE_UNBIND_PHONE_CODE,//解绑手机
        TYPE_USER_GET_VERIFY_SMS_PHONE,//原来的手机号验证
        TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS,//手机号导入验证码登陆
        TYPE_RECEIVE_PACKAGE,//礼包领取
        TYPE_LOGOFF_ACCOUNT,//注销账号
        TYPE_SECOND_VERIFY,//安全验证码
        TYPE_TRANSFER_GAME,//转游验证码
        TYPE_BIND_WECHAT,//绑定微信
        TYPE_BIND_QQ,//绑定QQ
}
