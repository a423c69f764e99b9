/*
 * Holds two lists of coupon items, split into available and unavailable, with no logic.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.account.CouponItem;

import java.util.List;

public class CouponResultInfo {

    public List<CouponItem> availablelist;
    public List<CouponItem> unavailablelist;
}
