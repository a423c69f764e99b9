/*
 * Stand-in for com.sensorsdata.analytics.android.sdk.SAConfigOptions of the Sensors Analytics Android SDK (the fork
 * the LD analytics SDK uses): the start options read by the SensorsDataAPI stand-in. Only the members the tree calls.
 */
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    int autoTrackEventType;
    boolean trackAppCrash;
    int flushInterval = 15000;
    int flushBulkSize = 100;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** 1 = $AppStart, 2 = $AppEnd (bits). */
    public SAConfigOptions setAutoTrackEventType(int eventType) {
        autoTrackEventType = eventType;
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        trackAppCrash = true;
        return this;
    }

    public SAConfigOptions setFlushInterval(int flushInterval) {
        // No floor on the interval here, unlike the Sensors SDK's 5000 ms minimum.
        this.flushInterval = flushInterval;
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int flushBulkSize) {
        this.flushBulkSize = flushBulkSize;
        return this;
    }
}
