/*
 * Wraps the agreement JSON object from the server and reads its version, its entry page url and,
 * from the nested subUrlMap object, the privacy policy and user agreement urls.
 */
package com.brinotec.sdk.lib.agreement;

import org.json.JSONObject;

import lib.common.base.json.ServerResult;

public class AgreementInfo extends ServerResult{
    public AgreementInfo(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getPrivacyPolicyUrl(){
        // optString gives an empty string for a missing key, and this method returns null without
        // subUrlMap, so callers test with TextUtils.isEmpty.
        JSONObject subUrlMap=getJsonObject("subUrlMap");
        if (subUrlMap!=null){
            return subUrlMap.optString("privacyPolicy");
        }
        return null;
    }

    public String getEntryUrl(){
        return getString("url");
    }

    public String getUserAgreementUrl(){
        JSONObject subUrlMap=getJsonObject("subUrlMap");
        if (subUrlMap!=null){
            return subUrlMap.optString("userAgreement");
        }
        return null;
    }

    public long getVersion(){
        return getLong("version");
    }
}
