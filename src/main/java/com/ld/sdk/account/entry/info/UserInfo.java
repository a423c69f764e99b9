/*
 * Saved login account: a fixed user name and password plus a changeable loginTimes value.
 */
package com.ld.sdk.account.entry.info;

import org.json.JSONObject;

/**
 * 本地保存的登录账号
 */
public class UserInfo {

    private final String userName;
    private final String password;
    private long loginTimes;

    public UserInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public long getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(long loginTimes) {
        this.loginTimes = loginTimes;
    }

    public String toJson() {
        try {
            // loginTimes is written under the key times. org.json drops a key whose value is null,
            // so a null user name or password is left out of the JSON.
            return new JSONObject().put("userName", userName).put("password", password).put("times", loginTimes).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
