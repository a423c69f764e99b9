/*
 * Plain holder for one registration event: method, success flag, account name and password.
 */
package com.ld.sdk.account.report;

public class RegInfo {

    /**
     * 注册方式
     */
    public String method;
    /**
     * 是否注册成功
     */
    public boolean isSuccess;

    /**
     * 注册的用户名
     */
    public String account;

    /**
     * 注册的密码
     */
    public String password;
}
