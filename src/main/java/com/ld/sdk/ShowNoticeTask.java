/*
 * Shows a pushed message in a new NoticeDialog built on the SDK's activity. PushMsgListener posts
 * this task to the account handler after filtering the event.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.account.ui.dialog.NoticeDialog;

class ShowNoticeTask implements Runnable {
    final PushMsgListener listener;
    final PushMsgEvent event;

    ShowNoticeTask(PushMsgListener listener, PushMsgEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        NoticeDialog dialog = new NoticeDialog(listener.outer.activity);
        dialog.showNotice(event);
    }
}
