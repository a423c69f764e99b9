/*
 * Data holder for one reported event, with timestamp, event name, channel ids and user id. App
 * details are nested directly as AppInfo, while device details sit in deviceInfo as a String.
 * DeviceBean is declared alongside, but no field of the outer class has that type.
 */
package com.ld.sdk.account.entry.info;

public class DataReportBean {

    public String timestamp;
    public String event;
    public String channelId;
    public String pchannelId;
    public String deviceInfo;
    public String userId;
    public AppInfo appInfo;

    public static class DeviceBean {

        public String ua;
        public String mnqMac;
        public String mac;
        public String deviceId;
        public String platform;
        public String androidId;
        public String oaid;
        public String imei;
        public String brandModel;
    }

    public static class AppInfo {
        public String appId;
        public String mnqVersion;
        public String clientVersion;
        public String systemVersion;
        public String sdkVersion;
    }
}
