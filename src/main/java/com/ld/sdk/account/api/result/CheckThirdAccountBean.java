/*
 * Holds a code and message, with nested data flags for a third-party account check: whether the
 * account exists, whether it has a bound phone, and whether it must bind one.
 */
package com.ld.sdk.account.api.result;

public class CheckThirdAccountBean {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public boolean isMustBindPhone;
        public boolean isBindPhone;
        public String phone;
        public boolean exists;
    }
}
