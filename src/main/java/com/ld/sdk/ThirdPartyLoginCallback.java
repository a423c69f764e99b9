/*
 * Decides how to start third-party login once plugin info arrives. With no info it toasts an
 * error. If the helper app's login activity cannot be resolved, it shows the QQ/WeChat dialog
 * instead. Otherwise it launches that activity, unless a forced update is set and the installed
 * version is older.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;

import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.ui.dialog.TextPromptDialog;
import com.ld.sdk.common.util.AppUtil;
import com.ld.sdk.common.util.LdToastUitl;

class ThirdPartyLoginCallback implements RequestCallback {

    final WXQQLoginMgr manager;

    final Intent intent;

    final Activity activity;

    ThirdPartyLoginCallback(WXQQLoginMgr manager, Intent intent, Activity activity) {
        this.manager = manager;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void callback(Object data) {
        handleResult((LDQInfoResult) data);
    }

    public void handleResult(LDQInfoResult info) {
        if (info != null) {
            // The target is set before resolving, so the existence check and the later launch use
            // the same activity.
            intent.setClassName("com.ld.phonestore","com.android.accountmanager.LoginActivity");
            if(activity.getPackageManager().resolveActivity(intent,0) == null) { //不存在该包
                manager.showQqWxDialog(info);
                return;
            }
        } else {
            LdToastUitl.ToastMessage(activity, "获取第三方登录插件信息失败！");
            return;
        }

        if (info.forceUpdate) {  //true强制更新
            long localVersion = AppUtil.getVersionCode(activity);
            // A local version of 0 skips the prompt and launches. For example, local 5 against
            // required 7 shows the prompt, and local 7 launches.
            if (localVersion != 0 && localVersion < info.version_code) {
                new TextPromptDialog(activity, "需要更新星云助手");
            } else {
                manager.launchLoginActivity(intent);
            }
        } else {
            manager.launchLoginActivity(intent);
        }
    }

}
