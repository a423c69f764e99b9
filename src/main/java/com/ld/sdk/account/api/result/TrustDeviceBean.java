/*
 * Holds one trusted device entry: login time, device id, brand and model.
 */
package com.ld.sdk.account.api.result;

public class TrustDeviceBean {

    public String loginTime;
    public String deviceId;
    public String deviceBrand;
    public String deviceModel;
}
