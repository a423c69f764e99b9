/*
 * Holds initialization parameters: game id, secret, service urls, channel data and flags. Only
 * isNewHot has an explicit default of false, though isAutoInit and isAdServing also start false as
 * Java booleans.
 */
package com.ld.sdk.account.entry.info;

/**
 * 初始化参数实体
 */

public class InitInfo {
    public String gameId;
    public String appSecret;
    public String hostUrl;
    //是否自动初始换  默认为自动初始化，游戏调用时使用为非自动初始化
    public boolean isAutoInit;
    public String syncUrl;
    public String newAccountFile;
    public String channel;
    public String channelFile;
    public String sunChannel;
    public String welfareUrl;
    public String rootDir;
    public boolean isAdServing;
    public boolean isNewHot = false;
}
