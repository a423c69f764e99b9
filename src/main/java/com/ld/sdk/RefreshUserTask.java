/*
 * Runnable posted from NewMsgJs that releases the views held by UserAccountMgr.
 */
package com.ld.sdk;

class RefreshUserTask implements Runnable {
    final NewMsgJs jsBridge;
    RefreshUserTask(NewMsgJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        UserAccountMgr.getInstance().releaseViews();
    }
}
