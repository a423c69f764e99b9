/*
 * Holds an ID card verification reply, with adult and auth status flags.
 */
package com.ld.sdk.account.api.result;

public class VerifyCardIdResultInfo {

    public int code;
    public String message;
    public DataBean data;

    /**
     * Success also needs authstatus 1, so code 200 with any other authstatus counts as failure.
     */
    public boolean isSuccess() {
        return code == 200 && data!=null && data.authstatus == 1;
    }

    public static class DataBean {

        public int isadult;
        public int authstatus;
    }
}
