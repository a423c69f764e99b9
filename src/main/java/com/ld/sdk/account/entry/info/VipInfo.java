/*
 * Holds VIP data: the upgrade prize, the list of VIP levels, customer service config, counters and
 * a discount, with each nested class describing one part.
 */
package com.ld.sdk.account.entry.info;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

/**
 * vip信息use_flag
 */

public class VipInfo {

    public VipUpgradePrize vipUpgradePrize;

    public int totalcount;

    public String msg;

    public List<VipupBean> vipup;

    public int isShowPhone;

    public CsConfigBean sdkVipCsConfig;

    public int discount;

    public int tnum;

    public static class VipUpgradePrize {

        /**
         * lb is a boxed Integer, so it stays null when no value is set.
         */
        public Integer lb;
        public CouponItem coupon;

    }

    public static class VipupBean {

        public int id;
        public int vipLevel;
        /**
         * vipMinCharge and vipDiscount are ints, while vipRebate is kept as a String.
         */
        public int vipMinCharge;
        public String vipRebate;
        public String vipTitle;
        public String vipTitleImgUrl;
        public String vipImgUrl;
        public String vipDesc;
        public int status;
        public int vipDiscount;


    }

    public static class CsConfigBean {

        public int id;
        public String vipCsName;
        public String vipCsWxAccount;
        public String vipCsWxUrl;
        public String createTime;
        public String updateTime;
        /**
         * status is a boolean here, while VipupBean.status is an int.
         */
        public boolean status;

    }
}
