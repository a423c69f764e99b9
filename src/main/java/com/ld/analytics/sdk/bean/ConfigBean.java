/*
 * Holds a parsed response listing event keys with their attribute names; isSuccess requires code
 * 200 and a non-null data list.
 */
package com.ld.analytics.sdk.bean;

import java.util.List;

public class ConfigBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public boolean isSuccess() {
        return code == 200 && data != null;
    }

    public static class DataBean {

        public String eventKey;
        public List<String> eventAttributes;
    }
}
