/*
 * Locally stored user record covering identity, credentials, signing values, real-name and phone
 * status, login mode, third-party accounts and notices. getSession loads a record by user name
 * from UserDataBase. Because the class is Serializable, stored copies are tied to its field layout
 * and serialVersionUID.
 */
package com.ld.sdk.account.entry.info;

import android.content.Context;

import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.db.UserDataBase;

import java.io.Serializable;
import java.util.List;

/**
 * 用户本地信息
 */

public class Session implements Serializable {//todo do not change!!!

    /**
     * Changing this value makes sessions serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Value 1, matching the autoLogin field, whose own comment marks it as the auto-login flag.
     */
    public static final int AUTO_LOGIN = 1;//自动登录
    public String userName;
    public String nickName;
    public String password;
    public String newPassword;
    public String realName;// 和 loginInfo需要搭配使用
    public String cardId;
    public String loginInfo;  // 和realName需要搭配使用
    public String sid;
    public String key;
    public String timestamp;
    public String sign;
    public double money;
    public String avatarUrl;
    public String vipLevel;
    public String email;
    public String mobile;
    public String createTime;
    public String popupsType;
    public String sessionId;
    public int authstatus;
    public boolean isLogin;
    public boolean isAdult;
    public boolean isVerifyPhone;
    public int isbindwxqq;
    public String errorMessage;
    public String errorTitle;
    public String errorType;
    public String deviceId;
    public String ldbit;
    public int gametimes;
    public int autoLogin;// 是否自动登录
    public boolean isRegister;
    public List<LoginResultInfo.DataBean.ThirdAccount> thirdAccountList;//第三方登陆的用户信息
    public int hideBindPhone;
    public boolean isForceVerifyCardId;//是否强制绑定实名
    public long lastLoginTime;
    public boolean isShowNotice;
    public List<AccountMsgInfo> notice;
    public boolean hasPhone;
    public boolean firstlogin;
    public int ldYunVerify;
    public int loginWay;//登陆方式  1.账号登陆    2.手机验证码登陆  3.QQ登陆  4.微信登陆
    /**
     * Never returns null. When the database has no row for userName, a fresh Session with default
     * field values is returned, so a null check cannot tell a missing user from a stored one.
     */
    public static Session getSession(Context context, String userName) {
        UserDataBase userDataBase = UserDataBase.getInstance(context);
        Session session = userDataBase.getSessionByUserName(userName);
        if (session == null) {
            session = new Session();
        }
        return session;
    }
}
