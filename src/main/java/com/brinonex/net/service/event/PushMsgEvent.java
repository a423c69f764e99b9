package com.brinonex.net.service.event;

public class PushMsgEvent {

    private MsgBody msgbody;

    public MsgBody getMsgbody() {
        return msgbody;
    }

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
