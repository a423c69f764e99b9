package com.ld.sdk.account.report;

/**
 * 初始化的参数放在这里
 * */
public class InitInfo {
    /**
     * String类型游戏key
     */
    public String appName;
    /**
     * int类型游戏key
     */
    public int appKey;

    /**
     * 渠道号
     */
    public String channel;
}
