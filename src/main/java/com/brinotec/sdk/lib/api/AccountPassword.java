/*
 * Saved account and password pair. isValid is true only when both are non-null and non-empty.
 */
package com.brinotec.sdk.lib.api;

import android.text.TextUtils;

/** 保存的引继码与密码 */
public class AccountPassword {
    public String account;
    public String password;

    public AccountPassword(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
    }
}
