/*
 * Holds what HttpFetcher needs for one POST: the URL, caller headers, timeouts, a params map that
 * becomes the JSON body, and a separate body string whose top-level keys become headers.
 */
package com.ld.sdk.charge.util.http;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描 述：网络请求
 */
public class HttpRequest {

    private String url;
    private Map<String, String> params;
    /**
     * -1 means not set, and HttpFetcher then leaves the connection's default in place.
     */
    private int connectTimeout;
    private int readTimeout;
    private Map<String, String> headers;
    private String body;



    public HttpRequest(String url) {
        this.url = url;
        connectTimeout = -1;
        readTimeout = -1;
        headers = new HashMap<>();
    }


    public String getUrl() {
        return url;
    }

    /**
     * Rejects negatives, so once a timeout is set it cannot return to -1. Zero is accepted.
     */
    public void setConnectTimeout(int timeoutMsec) {
        if (timeoutMsec < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.connectTimeout = timeoutMsec;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Each top-level key of body becomes a header holding String.valueOf its value; for example
     * {"k":1} sets header k to "1". A body that is not a JSON object is logged and adds no
     * headers.
     */
    public void applyBodyHeaders(HttpURLConnection httpUrlConnection) {
        if (body == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                httpUrlConnection.setRequestProperty(key, String.valueOf(jsonObject.get(key)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int timeoutMsec) {
        if (timeoutMsec < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }

        this.readTimeout = timeoutMsec;
    }

    public int getReadTimeout() {
        return readTimeout;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }


    /**
     * 将json对象添加到POST请求的body
     */
    public String toJson() {
        // Serializes params, not the body field, so setBody alone does not change the bytes that
        // HttpFetcher writes.
        return new JSONObject(params).toString();
    }

}
