/*
 * Holds a gift package reply: code, message, and data with unreceived and received lists. Each
 * entry describes one package with its game, code, content, conditions, usage counts and display
 * fields.
 */
package com.ld.sdk.account.api.result;

import java.util.List;

public class PackageResultInfo {

    public int code;
    public String message;
    public DataBean data;


    /**
     * True only for code 200 with data present; the lists inside data are not checked and may
     * still be null.
     */
    public boolean isSuccess(){
        return this.code==200&&this.data!=null;
    }
    public static class DataBean {
        public List<ReceivedlistBean> unreceivedlist;
        public List<ReceivedlistBean> receivedlist;

        /**
         * One entry class serves both the unreceived and the received list.
         */
        public static class ReceivedlistBean {

            public String gameName;
            public int isapp;
            public int gameid;
            public int unusedAmount;
            public int isreser;
            public int id;
            public String packageContent;
            public String packageType;
            public int usedAmount;
            public String phonecheck;
            public String packageName;
            public String logindays;
            public String addTime;
            public String packageDesc;
            public String packageCondition;
            public String packageCode;
            public String packageFunction;
            public int platform;
            public int sort;
            public String packageSltUrl;
            public int status;
            public int viplevel;
        }
    }
}
