package com.ld.sdk.account.report;

/**
 * 角色信息
 * */
public class RoleInfo {
    /**
     * 用户登陆的角色名称
     */
    public String roleName;


    /**
     * 用户登陆的服务器名称
     */
    public String serverName;

    /**
     * 游戏内vip等级
     */
    public int vipLevel;
    /**
     * 角色战力
     */
    public int powerNum;

    /**
     * 游戏角色Id
     */
    public String roleId;
}
