/*
 * Wraps a list of UserInfo records and turns it into one JSON-like string by joining each
 * element's own toJson output.
 */
package com.ld.sdk.account.entry.info;

import java.util.ArrayList;

/**
 * 多用户账号存贮实体
 */

public class UserInfoList {
    private ArrayList<UserInfo> userInfos = new ArrayList<>();

    public UserInfoList() {
    }

    public UserInfoList(ArrayList<UserInfo> list) {
        // Stores the given list itself, not a copy, so later changes to it show through; a null
        // list makes toJson throw NullPointerException.
        this.userInfos = list;
    }

    public ArrayList<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(ArrayList<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    /**
     * Returns null for an empty list. For two users it yields {list:[A,B]}, where A and B are
     * their toJson strings; the key list is written unquoted.
     */
    public String toJson() {
        StringBuffer buffer = new StringBuffer();
        if (userInfos.size() > 0) {
            buffer.append("{list:[");
            for (int i = 0; i < userInfos.size(); i++) {
                // A comma follows every element except the last.
                if (i != userInfos.size() - 1) {
                    buffer.append(userInfos.get(i).toJson()).append(",");
                } else {
                    buffer.append(userInfos.get(i).toJson());
                }
            }
            buffer.append("]}");
            return buffer.toString();
        }
        return null;
    }
}
