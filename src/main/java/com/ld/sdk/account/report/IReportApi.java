package com.ld.sdk.account.report;

import android.content.Context;

import org.json.JSONObject;

/**
 * 对外的打点接口汇总
 */
public interface IReportApi {

    //初始化
    void init(Context context, InitInfo initInfo);

    //角色登录统计
    void setRoleInfo(RoleInfo roleInfo);

    //账号注册统计
    void setRegister(RegInfo regInfo);

    //充值统计
    void setPurchase(PurchaseInfo purchaseInfo);

    //页面调用
    void onResume(Context context);

    //页面结束调用
    void onPause(Context context);

    //设置用户id
    void setUserUniqueID(String userUniqueID);

    //用户行为统计
    void reportUserBehavior(JSONObject userBehavior);
}
