/*
 * Pushed message payload in one of two shapes: a display message in msgbody, or an event id with a
 * raw body string. The class only has getters.
 */
package com.brinonex.net.service.event;

public class PushMsgEvent {

    private MsgBody msgbody;
    // a command push (kick-off, enforce logout, tips, ...) carries eventId and body instead of msgbody
    private int eventId;
    private String body;

    public MsgBody getMsgbody() {
        return msgbody;
    }

    public int getEventId() {
        return eventId;
    }

    public String getBody() {
        return body;
    }

    /**
     * Nested display message of a push. Its fields can only be read from outside.
     */
    public static class MsgBody {
        private String title;
        private String content;
        private String imgurl;
        private String linkurl;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public int getType() {
            return type;
        }
    }
}
