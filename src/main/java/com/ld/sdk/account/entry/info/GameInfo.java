/*
 * Holds role data the game reports, such as ids, names, server, vip level, money and power, as
 * public fields.
 */
package com.ld.sdk.account.entry.info;

/**
 *
 * 游戏上传数据
 */

public class GameInfo {

    public String uid;
    public String roleId;
    public String roleName;
    public String roleType;
    public String serverId;
    public String serverName;
    public int vipLevel;
    public String level;
    public String money;
    //本sdk不处理  服务器使用
    public String token;
    public String partyName;
    public int powerNum;
}
