/*
 * Plain coupon record of public fields, with no behaviour or validation.
 */
package com.ld.sdk.account.entry.account;

/**
 * 优惠券
 */
public class CouponItem {
    public int id;
    public String name;
    public int amount;
    public int condition;
    public String expireTime;
}
