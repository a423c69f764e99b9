/*
 * Forwards server online events into UserAccountMgr's handler, wrapped in an OnlineEventTask
 * together with this listener and its SdkApiImpl.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;

class ServerOnlineListener implements OnlineEventListener {

    final SdkApiImpl sdk;

    ServerOnlineListener(SdkApiImpl sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onlineEvent(OnlineEvent event) {
        UserAccountMgr.getInstance().getHandler().post(new OnlineEventTask(this, event));
    }
}
