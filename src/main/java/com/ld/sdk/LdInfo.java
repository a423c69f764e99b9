package com.ld.sdk;

/**
 * Configuration handed to ISdkApi.init; fields are public and not checked here.
 */
public class LdInfo {

    public String gameId; //母包编号

    public String channel;//渠道号

    public String sunChannel;//子渠道号

    public String appSecret;

    public boolean isTest; // 是否输出调试信息

}
