/*
 * Opens the user center. It hides the red dot, sends toPage when a non-empty page is set, calls
 * onShow, and creates a new NewUserCenter unless one is showing. It then hides the float view and
 * attaches a listener that restores it on dismiss.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.floatview.FlyingBall;

class ShowLoginDialogTask implements Runnable {

    final UserAccountMgr manager;
    final String page;

    ShowLoginDialogTask(UserAccountMgr manager, String page) {
        this.manager = manager;
        this.page = page;
    }

    @Override
    public void run() {
        FlyingBall.getInstance().hideRedDot();
        if (page != null && !page.equals("")) {
            manager.callJavascript("toPage('" + page + "')");
        }
        manager.callJavascript("onShow()");
        if (manager.userCenter == null || !manager.userCenter.isShowing()) {
            manager.userCenter = new NewUserCenter(manager.activity);
        }
        LdSdkManger.getInstance().hideFlowView(manager.activity);
        manager.userCenter.setOnDismissListener(new UserCenterDismissListener(this));
    }
}
