/*
 * Plain data holder for one purchase event: what was bought and how many, the currency and amount
 * paid, the payment channel, and whether payment succeeded.
 */
package com.ld.sdk.account.report;

public class PurchaseInfo {

    /**
     * 登录角色内容id
     */
    public String content_id;
    /**
     * 登录角色内容类型
     */
    public String content_type;
    /**
     * 登录角色内容名称
     */
    public String content_name;
    /**
     * 登录角色内容数量
     */
    public int content_num;

    /**
     * 货币
     */
    public String currency;
    /**
     * 货币量  
     */
    public int currency_amount;

    /**
     * 支付渠道 
     */
    public String payment_channel;

    /**
     * 是否支付成功
     */
    public boolean is_success;

}
