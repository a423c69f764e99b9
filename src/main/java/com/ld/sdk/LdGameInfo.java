package com.ld.sdk;

public class LdGameInfo {

    public String uid; //  游戏玩家的账号
    public String roleType; //  当前角色类型
    public String roleId; //   角色ID
    public String roleName; //   角色名称
    public String level;//   角色等级
    public String serverId; //   服号
    public String serverName; //   服名
    public String partyName; //   公会名称
    /**
     * Unlike level and money, these two are ints rather than strings.
     */
    public int powerNum; //  综合战力
    public int vipLevel; //    当前角色vip等级
    public String money; //    自身拥有的货币数量

}
