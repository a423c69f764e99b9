/*
 * Serializable record of one account message: id, title, content, link, type and creation time.
 */
package com.ld.sdk.account.entry.info;

import java.io.Serializable;

/**
 * 账号消息
 */
public class AccountMsgInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int id;
    public String title;
    public String content;
    public String linkurl;
    public int type;
    public String createTime;
}
