/*
 * Holds an app's version and update details: version code, update flag, force-update flag, name,
 * description, icon and download link.
 */
package com.ld.sdk.account.api.result;

public class LDQInfoResult {

    public int version_code;
    public int isUpdate;
    public boolean forceUpdate;
    public String app_name;
    public String app_desc;
    public String app_icon;
    public String download_url;


}
