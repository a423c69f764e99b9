/*
 * Plain holder for the account, game, role, product and host values of one charge. All public
 * fields are strings except the two isHide flags, which default to false.
 */
package com.ld.sdk.charge.entry;

/**
 * 支付信息：SdkApiImpl.startCharge 填写，PayApiImpl.showPay 转成 ChargeParams
 */
public class ChargeInfo {
    public String username;
    public String uid;
    public String appSecret;
    public String channel;
    public String gameId;
    public String sunChannel;
    public String serverId;
    public String serverName;
    public String amount;
    public String payHost;
    public String payH5Host;
    public String orderId;
    public String productId;
    public String productDesc;
    public String productName;
    public String roleId;
    public String roleName;
    public String token;
    public String deviceId;
    public boolean isHideCoupon;
    public boolean isHideBitPay;
}
