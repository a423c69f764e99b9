/*
 * Carries the result of one HttpFetcher.fetch call: status code, body text and a small map of
 * headers.
 */
package com.ld.sdk.charge.util.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 描 述：网络响应
 */
public class HttpResponse {

    private boolean expired;
    private boolean stale;
    private int retryCount;
    /**
     * Stays -1 until a status is read, and is also the value stored when reading it fails.
     */
    private int statusCode;
    private String body;
    private String url;
    private Map<String, Object> headers;


    public HttpResponse() {
        statusCode = -1;
        headers = new HashMap<>();
    }

    public HttpResponse(String url) {
        statusCode = -1;
        this.url = url;
        retryCount = 0;
        expired = false;
        stale = false;
        headers = new HashMap<>();
    }

    public String getBody() {
        return body;
    }


    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setBody(String body) {
        this.body = body;
    }


    /**
     * Null values are stored as given, which is how a missing header arrives from HttpFetcher.
     */
    public void putHeader(String name, String value) {
        if (headers != null) {
            headers.put(name, value);
        }

    }


    public int getStatusCode() {
        return statusCode;
    }
}
