/*
 * Plain holder of one user's account profile fields, including credentials and adult and
 * identity-verification flags, with no behaviour.
 */
package com.ld.sdk;

public class LdUserInfo {
    public String uid;
    public String username;
    public String nickName;
    public String avatar;
    public String email;
    public String realName;
    public String phoneNumber;
    public String birthday;
    public String password;
    public boolean isAdult;
    public boolean isAuthenticated;  //   是否进行身份验证
}
