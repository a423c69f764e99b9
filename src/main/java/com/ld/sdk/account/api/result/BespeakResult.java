/*
 * Parses a reply holding a string code, a msg and an optional array of strings into code, info and
 * list.
 */
package com.ld.sdk.account.api.result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BespeakResult {
    /**
     * 2:服务器返回数据异常
     */
    public int code ;

    public String info;

    public List<String> list;

    /**
     * Starts from code 2 and empty info, so a reply that fails before the code is read keeps those
     * values. Because code is parsed after msg, a missing msg also leaves code at 2.
     */
    public static BespeakResult parse(String json) {
        BespeakResult result = new BespeakResult();
        result.info = "";
        result.code = 2;
        try {
            JSONObject root = new JSONObject(json);
            String strCode = root.getString("code");
            result.info = root.getString("msg");
            result.code = Integer.parseInt(strCode);
            // list stays null when data is absent or is not an array.
            if (root.optJSONArray("data") != null) {
                result.list = new ArrayList<>();
                JSONArray jsArr = root.optJSONArray("data");
                for (int i = 0; i < jsArr.length(); i++) {
                    // Each element is cast to String. A non-string element throws into the catch,
                    // which replaces info but keeps code and the entries added so far.
                    String url = (String) jsArr.get(i);
                    result.list.add(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.info = "服务器数据异常！";
        }
        return result;
    }
}
