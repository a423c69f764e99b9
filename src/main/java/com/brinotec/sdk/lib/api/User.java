package com.brinotec.sdk.lib.api;

import org.json.JSONObject;

/** The signed-in user as the YY server gives it: uid, session token and login type. */
public class User implements Cloneable {
    private String uid;
    private String token;
    private String platform;

    User(JSONObject json) {
        uid = json.optString("uid");
        token = json.optString("token");
        platform = json.optString("platform");
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public User clone() {
        try {
            return (User) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
