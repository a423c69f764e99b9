/*
 * Holds a user notice: text, link, title, QQ and WeChat contacts, a flag for a VIP notice, and the
 * coupons to remind the user about.
 */
package com.ld.sdk.account.entry.info;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

/**
 * 用户公告信息
 */

public class UserNoticeInfo {

    public String content;
    public String link;
    public String title;
    public String qq;
    public String weChat;
    public boolean hasVipNotice;
    public List<CouponItem> remindCouponsList;
}
