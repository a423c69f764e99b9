/*
 * Holds a code and message, plus a data object with two lists of bill details: one for game bills
 * and one for ldbit bills.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.DetailsInfo;

import java.util.List;

public class DetailsResult {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        public List<DetailsInfo> gamebilllist;
        public List<DetailsInfo> ldbitbilllist;

    }
}
