/*
 * Holds a user's birthday state: whether today is the birthday, a flag, a coupon value and an
 * optional special gift described by the nested class.
 */
package com.ld.sdk.account.entry.info;

/**
 * 用户生日信息
 */

public class UserBirthdayInfo {

    public boolean birthday;
    public boolean doubleT;
    /**
     * The boxed Integer fields here and in SpecialBirthdayGift stay null when a value is absent,
     * rather than reading 0.
     */
    public Integer couponValue;
    public SpecialBirthdayGift specialBirthdayGift;

    public static class SpecialBirthdayGift {

        /**
         * type : house
         * couponId : 10384
         * vipGrade : 10
         * status : 0
         */
        private static final long serialVersionUID = 1L;
        public String type;
        public Integer couponId;
        public Integer vipGrade;
        public Integer status;
        public String prize;
        public String picture;
    }
}
