/*
 * Holds a login reply: code, message, popup title and type, and a data object. The data object
 * carries the account's identity, token, sign, real-name and adult fields, VIP level, ldbit
 * balance, phone binding flags, message list and linked third-party accounts. There is no parsing
 * logic.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.AccountMsgInfo;

import java.util.List;

public class LoginResultInfo {

    public int code;
    public String message;
    public String msgTitle;
    public String popupsType;
    public DataBean data;

    public static class DataBean {

        public String uid;
        public String nickname;
        public String portraiturl;
        public String username;
        public String sign;
        public String cardID;
        public String token;
        public String realname;
        public int viplevel;
        public int ldbit;
        public String timestamp;
        public int isbindphone;
        public int isbindwxqq;
        public String phone;
        public String createTime;
        public int gametimes;
        public int isadult;
        public List<AccountMsgInfo> msglist;
        public List<ThirdAccount> thirdAccountList;

        public int isreg;
        /**
         * 云验证开关
         */
        public int ldYunVerify;

        /**
         * 是否首次登录
         */
        public int firstlogin;

        /**
         * Describes one linked third-party account by its type, nickname and portrait.
         */
        public static class ThirdAccount {

            public String thirdAccountType;
            public String thirdAccountNickName;
            public String thirdAccountPortrait;
        }
    }
}
