/*
 * Holds a code and message, with nested data for an ldbit operation: order status, vipdiscount,
 * charge, score and ldbit amount. All of these are strings except the discount.
 */
package com.ld.sdk.account.api.result;

public class LdBitResultInfo {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String order_status;
        public int vipdiscount;
        public String ldbitcharge;
        public String ldscore;
        public String ldbitnum;
    }
}
