/*
 * Starts a login through WXQQLoginMgr on the current UserAccountMgr activity, passing the page's
 * data string unchanged.
 */
package com.ld.sdk;

class WxQqLoginTask implements Runnable {
    final NewUserCenterJs jsBridge;
    final String data;
    WxQqLoginTask(NewUserCenterJs jsBridge, String data) {
        this.jsBridge = jsBridge;
        this.data = data;
    }

    @Override
    public void run() {
        WXQQLoginMgr.getInstance().startLogin(UserAccountMgr.getInstance().getActivity(), data);
    }
}
