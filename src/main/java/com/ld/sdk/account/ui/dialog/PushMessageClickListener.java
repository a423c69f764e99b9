/*
 * Opens a push message's link url, passing the message type as a string for the link type.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.common.util.CommonUtils;

class PushMessageClickListener implements View.OnClickListener {
    final NoticeDialog dialog;

    final PushMsgEvent pushMsg;

    PushMessageClickListener(NoticeDialog dialog, PushMsgEvent pushMsg) {
        this.dialog = dialog;
        this.pushMsg = pushMsg;
    }

    @Override
    public void onClick(View v) {
        // Appending "" turns the type into a string. getMsgbody() is called twice and must not
        // return null.
        String type = pushMsg.getMsgbody().getType() + "";
        CommonUtils.openLink(dialog.context, type, pushMsg.getMsgbody().getLinkurl());
    }
}
