/*
 * Holds a user info reply: code, msg, and data with uid, VIP level, ldbit, total charge, game id
 * and message list.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.List;

public class UserResultInfo {

    public int code;
    public String msg;
    public DataBean data;

    /**
     * True only for code 200 with data present.
     */
    public boolean isSuccess() {
        return this.code == 200 && this.data != null;
    }

    public static class DataBean {

        public String uid;
        public int vipLevel;
        public int ldBit;
        public int chargeTotalAmount;
        public int gameId;

        public List<AccountMsgInfo>  msgList;
    }
}
