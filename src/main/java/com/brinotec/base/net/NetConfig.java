package com.brinotec.base.net;

public class NetConfig {
    private static final NetConfig instance = new NetConfig();
    private String[] baseHosts = new String[]{};

    public static NetConfig getInstance() {
        return instance;
    }

    public void setBaseHosts(String[] hosts) {
        baseHosts = hosts;
    }

    /** The host requests go to: the first base host, or null when none is set. */
    public String getBaseHost() {
        return baseHosts != null && baseHosts.length > 0 ? baseHosts[0].trim() : null;
    }
}
