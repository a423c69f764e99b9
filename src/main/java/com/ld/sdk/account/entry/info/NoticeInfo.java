/*
 * Holds one notice: its title, type code, text, image and link url.
 */
package com.ld.sdk.account.entry.info;

/**
 * 公告请求参数
 */

public class NoticeInfo {

    public String title;
    public int pntype;
    public String content;
    public String imageUrl;
    public String respondUrl;
}
