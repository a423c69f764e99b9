/*
 * Sends one JSON POST over HttpURLConnection and turns the reply into an HttpResponse. fetch sets
 * fixed default headers first. applyRequestOptions then adds the caller's headers and timeouts,
 * and the request copies its body fields into headers, before the JSON is written. After the whole
 * reply is read as text, applyResponseHeaders records the status and two caching headers. Every
 * I/O failure ends in a null result rather than an exception.
 */
package com.ld.sdk.charge.util.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 描 述：网路请求
 */
public class HttpFetcher {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);


    /**
     * Returns null for a null request, an unparsable URL or any I/O failure, so callers must
     * null-check. A non-null result always has its body set, possibly to an empty string.
     */
    public static HttpResponse fetch(HttpRequest request) {
        if (request == null) {
            return null;
        }
        BufferedReader bufferedReader = null;
        HttpResponse httpResponse;
        HttpURLConnection httpUrlConnection = null;
        try {
            URL url = new URL(request.getUrl());
            httpResponse = new HttpResponse(request.getUrl());
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream is called below, or that call fails
            // and nothing is sent.
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            httpUrlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpUrlConnection.setRequestProperty("accept", "application/json");
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");
            httpUrlConnection.setRequestProperty("Authorization", "Bearer YOUR_ACCESS_TOKEN");
            // 调用方给的请求头在默认值之后设置, 覆盖默认值
            applyRequestOptions(request, httpUrlConnection);

            // Runs after the caller's headers, so a key in the JSON body string replaces a caller
            // header of the same name.
            request.applyBodyHeaders(httpUrlConnection);
            String body = request.toJson();
            if (body != null) {
                // The value is a byte count, not a character count. It must be set before the
                // output stream is opened, because the headers go out at that point.
                httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
                OutputStream requestStream = httpUrlConnection.getOutputStream();
                requestStream.write(body.getBytes());
                requestStream.flush();
                requestStream.close();
            }

            // This waits for the server's reply. For an error status such as 404,
            // HttpURLConnection throws IOException here, so fetch returns null rather than a
            // response carrying that code.
            bufferedReader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            StringBuilder text = new StringBuilder();
            // Reads one character at a time until read returns -1, holding the whole body in
            // memory.
            for (int c; (c = bufferedReader.read()) != -1; ) {
                text.append((char) c);
            }
            httpResponse.setBody(text.toString());


            applyResponseHeaders(httpUrlConnection, httpResponse);


        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the null returns, so the reader is closed and the
            // connection released after a failure too.
            HttpUtil.closeQuietly(bufferedReader);
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }

        return httpResponse;
    }



    private static void applyRequestOptions(HttpRequest request, HttpURLConnection conn) {
        if (request == null || conn == null) {
            return;
        }

        addHeaders(request.getHeaders(), conn);
        // -1 is the request's "not set" value and keeps the connection's own default. 0 is passed
        // through, and for HttpURLConnection it means no timeout.
        if (request.getConnectTimeout() >= 0) {
            conn.setConnectTimeout(request.getConnectTimeout());
        }
        if (request.getReadTimeout() >= 0) {
            conn.setReadTimeout(request.getReadTimeout());
        }

    }



    private static void applyResponseHeaders(HttpURLConnection conn, HttpResponse response) {
        if (response == null || conn == null) {
            return;
        }

        try {
            // If the status cannot be read, -1 is stored, the same value a new HttpResponse starts
            // with.
            response.setStatusCode(conn.getResponseCode());
        } catch (IOException e) {
            response.setStatusCode(-1);
        }

        // Only these two headers are copied, under lower-case keys. A header the reply lacks is
        // stored as a null value.
        response.putHeader("expires", conn.getHeaderField("Expires"));
        response.putHeader("cache-control", conn.getHeaderField("Cache-Control"));

    }


    /**
     * Skips entries whose key HttpUtil.isEmpty rejects. Each remaining key goes through
     * setRequestProperty, which replaces an earlier value for that key, such as a default set in
     * fetch.
     */
    public static void addHeaders(Map<String, String> header, HttpURLConnection conn) {
        if (HttpUtil.isEmpty(header) || conn == null) {
            return;
        }
        for (Map.Entry<String, String> entry : header.entrySet()) {
            if (!HttpUtil.isEmpty(entry.getKey())) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

}
