/*
 * Cleans up a role before it is passed on: a VIP level or power that is empty or not all digits
 * becomes "0". A null role is ignored.
 */
package com.quicksdk.apiadapter.leidian;

import android.text.TextUtils;

import com.quicksdk.entity.GameRoleInfo;

public class CheckGameRoleInfo {

    /**
     * vip等级、体力无要求时传0
     */
    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        if (roleInfo == null) {
            return;
        }
        // isDigitsOnly rejects a sign or a decimal point, so "-1" or "2.5" are also replaced by
        // "0".
        if (TextUtils.isEmpty(roleInfo.getVipLevel()) || !TextUtils.isDigitsOnly(roleInfo.getVipLevel())) {
            roleInfo.setVipLevel("0");
        }
        if (TextUtils.isEmpty(roleInfo.getGameRolePower()) || !TextUtils.isDigitsOnly(roleInfo.getGameRolePower())) {
            roleInfo.setGameRolePower("0");
        }
    }
}
