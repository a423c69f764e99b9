/*
 * Plain holder of public fields with no behaviour; callers read and write the fields directly, and
 * nothing checks their values.
 */
package com.ld.sdk.account.api.result;

/**
 * 初始化结果
 */
public class InitResult {
    public int ldStoreGameId;
    public String feedbackUrl;
    public String h5MsgUrl;
    public String h5UserCenterUrl;
    public int appCode;
    public int isUpdate;
    public int realAuth;//0 不实名 1 可跳过 2 强制实名
    public int payVerifyCard;//1 支付需实名
    public int showCoupon;
}
