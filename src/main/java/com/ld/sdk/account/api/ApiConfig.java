/*
 * Holds every server address and local file path the account code uses. setInitInfo lets init data
 * replace some defaults. Each URL getter passes its value through rebase, so setting the
 * ld.api.host system property moves every request to another host while keeping the paths. The two
 * file paths are returned as stored.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.entry.info.InitInfo;

/**
 * 所有雷电接口地址；设置了系统属性 ld.api.host 时全部改到该地址
 */
public class ApiConfig {
    private static ApiConfig instance;

    private String hostUrl = "https://api-platform.example/api/";
    private String ldDataHost = "https://api.vendor.example/";
    private String welfareUrl = "https://api-platform.example/api/";
    private String dataHostUrl = "https://report.vendor.example/";
    private String syncUrl = "https://report.vendor.example/";
    private String funnelUrl = "https://report.vendor.example/";
    private String payHost = "https://user-service.example/";
    private String payH5Host = "";
    private String msgHost;
    private String userCenterUrl;
    private String accountFilePath = "/ldsdk/account/users.dat";
    private String channelFile = "/ldsdk/channel/channel.dat";

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    /**
     * Called from AccountMgr.init. Only non-null, non-empty values replace the defaults. File
     * names are prefixed with rootDir: rootDir /data/x with newAccountFile /users.dat gives
     * /data/x/users.dat, and a null rootDir adds nothing.
     */
    void setInitInfo(InitInfo info) {
        if (info.hostUrl != null && !info.hostUrl.isEmpty()) {
            hostUrl = info.hostUrl;
        }
        if (info.syncUrl != null && !info.syncUrl.isEmpty()) {
            syncUrl = info.syncUrl;
        }
        if (info.welfareUrl != null && !info.welfareUrl.isEmpty()) {
            welfareUrl = info.welfareUrl;
        }
        String root = info.rootDir == null ? "" : info.rootDir;
        if (info.newAccountFile != null && !info.newAccountFile.isEmpty()) {
            accountFilePath = root + info.newAccountFile;
        }
        if (info.channelFile != null && !info.channelFile.isEmpty()) {
            channelFile = root + info.channelFile;
        }
    }

    /**
     * 把地址的协议和主机换成 ld.api.host（保留路径）
     */
    public static String rebase(String url) {
        String host = System.getProperty("ld.api.host");
        // Without the property, or for a null or empty url, the url is returned untouched. This is
        // why msgHost and userCenterUrl come back null until they are set.
        if (host == null || host.isEmpty() || url == null || url.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int slash = url.indexOf('/', start + 3);
        String path = slash < 0 ? "" : url.substring(slash + 1);
        return (host.endsWith("/") ? host : host + "/") + path;
    }

    public String getHostUrl() {
        return rebase(hostUrl);
    }

    public String getLdDataHost() {
        return rebase(ldDataHost);
    }

    public String getWelfareUrl() {
        return rebase(welfareUrl);
    }

    public String getData_host_url() {
        return rebase(dataHostUrl);
    }

    public String getSyncUrl() {
        return rebase(syncUrl);
    }

    public String getFunnelUrl() {
        return rebase(funnelUrl);
    }

    public String getPayHost() {
        return rebase(payHost);
    }

    public String getPayH5Host() {
        return rebase(payH5Host);
    }

    public String getMsgHost() {
        return rebase(msgHost);
    }

    public void setMsgHost(String msgHost) {
        this.msgHost = msgHost;
    }

    public String getUserCenterUrl() {
        return rebase(userCenterUrl);
    }

    public void setUserCenterUrl(String userCenterUrl) {
        this.userCenterUrl = userCenterUrl;
    }

    public String getAccountFilePath() {
        return accountFilePath;
    }

    public String getChannelFile() {
        return channelFile;
    }
}
