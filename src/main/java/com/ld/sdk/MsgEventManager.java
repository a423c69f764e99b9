/*
 * Integer ids of events the server pushes, such as being kicked off or being forced to log out or
 * verify.
 */
package com.ld.sdk;

/**
 * 服务器主动推送的事件id
 */
public class MsgEventManager {
    public static final int id_msg_kick_off = 1;
    public static final int id_msg_enforce_logout = 2;
    public static final int id_msg_tips_show = 3;
    public static final int id_msg_enforce_verify = 4;
    public static final int id_msg_force_kickout = 5;
}
