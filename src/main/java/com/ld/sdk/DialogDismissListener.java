/*
 * When the user center dialog is dismissed, shows the floating ball in full again on the user
 * center's activity, but only if that activity is non-null and not finishing.
 */
package com.ld.sdk;

import android.content.DialogInterface;

import com.ld.sdk.account.ui.floatview.FlyingBall;

//  添加关闭dialog监听
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final NewUserCenter userCenter;
    DialogDismissListener(NewUserCenter userCenter) {
        this.userCenter = userCenter;
    }
    //界面未结束时重新显示悬浮球
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (userCenter.mActivity != null && !userCenter.mActivity.isFinishing()) {
            FlyingBall.getInstance().displayFull(userCenter.mActivity);
        }
    }
}
