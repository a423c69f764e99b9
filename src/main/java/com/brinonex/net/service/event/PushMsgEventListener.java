/*
 * Listener whose two methods default to doing nothing, so an implementer overrides only the push
 * shape it handles.
 */
package com.brinonex.net.service.event;

public interface PushMsgEventListener {

    default void pushmsgEvent(PushMsgEvent event) {
    }

    default void onEvent(MsgPushMsgEvent event) {
    }

    class MsgPushMsgEvent {
        public int eventId;
        public String body;
    }
}
