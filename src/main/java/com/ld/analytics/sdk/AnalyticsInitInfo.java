package com.ld.analytics.sdk;

/**
 * Holds the ids that initSdk passes to getServerConfig; unset fields are null.
 */
public class AnalyticsInitInfo {

    /**
     * 游戏 Id
     */
    public String gameId;

    /**
     * 游戏渠道 Id
     */
    public String channelId;

    /**
     * 游戏二级渠道 Id
     */
    public String sunChannelId;
}
