/*
 * A single static call that passes the activity and the Boolean/SDKError callback unchanged to
 * AgreementUtil.initCheckAgree, adding no logic of its own.
 */
package com.yuyan.unityinteraction;

import android.app.Activity;

import com.brinotec.base.job.Action2;
import com.brinotec.sdk.lib.agreement.AgreementUtil;
import com.brinotec.sdk.lib.callback.SDKError;

/** 启动时的隐私协议检查 (AgreementUtil已由App.onCreate经YYSDKManager.initApp初始化) */
public class AgreementBasic {
    public static void initCheckAgree(Activity activity, Action2<Boolean, SDKError> callback) {
        AgreementUtil.initCheckAgree(activity, callback);
    }
}
