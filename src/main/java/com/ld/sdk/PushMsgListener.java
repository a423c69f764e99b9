/*
 * Drops null events, events with no body and events that arrive while the SDK's activity is not
 * alive. Every other event is posted to the account handler and shown as a notice by
 * ShowNoticeTask.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;

class PushMsgListener implements PushMsgEventListener {
    final SdkApiImpl outer;
    PushMsgListener(SdkApiImpl outer) {
        this.outer = outer;
    }

    @Override
    public void pushmsgEvent(PushMsgEvent event) {
        if (event == null || !outer.isActivityAlive() || event.getMsgbody() == null || !outer.isActivityAlive()) {
            return;
        }

        UserAccountMgr.getInstance().getHandler().post(new ShowNoticeTask(this, event));
    }
}
