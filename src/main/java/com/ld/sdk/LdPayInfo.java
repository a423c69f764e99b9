/*
 * Carries one payment request; checkError fills blank descriptive fields with fixed defaults, then
 * reports whether any required field is still empty.
 */
package com.ld.sdk;

import android.text.TextUtils;

import java.util.Map;

public class LdPayInfo {

    public String productDesc; // 商品描述
    public String productName; // 商品的标题
    public String amount; // 商品价格
    public String orderId; // 订单号
    public String productId; // 游戏商品id
    public String roleId; // 角色id
    public String roleName; // 角色名称
    public Map<String, String> reserved;//CP方传入的附加参数
    public String serverId; // 用户所在的区号或服id
    public String serverName; // 用户所在的区服或服名

    //此方法把下列参数不能为空的项进行容错处理
    public boolean checkError() {
        if (TextUtils.isEmpty(productDesc))
            productDesc = "unknown";
        if (TextUtils.isEmpty(productName))
            productName = "unknown";
        if (TextUtils.isEmpty(roleId))
            roleId = "10086";
        if (TextUtils.isEmpty(roleName))
            roleName = "默认";
        if (TextUtils.isEmpty(serverId))
            serverId = "1123";
        if (TextUtils.isEmpty(serverName))
            serverName = "默认";
        // Returns true on error, and only orderId and amount can make it true because the six
        // fields above were just filled; for example, a null or empty amount gives true even when
        // every other field is set.
        return TextUtils.isEmpty(orderId)
                || TextUtils.isEmpty(amount)
                || TextUtils.isEmpty(productDesc)
                || TextUtils.isEmpty(productName)
                || TextUtils.isEmpty(roleId)
                || TextUtils.isEmpty(roleName)
                || TextUtils.isEmpty(serverId)
                || TextUtils.isEmpty(serverName);
    }

}
