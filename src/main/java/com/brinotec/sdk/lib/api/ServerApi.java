/*
 * Requests are built fluently. request() captures path and params, onSuccess and onError attach
 * callbacks, and execute() sends the form asynchronously with one shared OkHttpClient. The Request
 * itself is the OkHttp callback, and every outcome passes through deliver, which reads the
 * callbacks only when it runs. Attach them before execute.
 */
package com.brinotec.sdk.lib.api;

import android.os.Handler;
import android.os.Looper;

import com.brinotec.base.job.Action;
import com.brinotec.base.net.NetConfig;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.callback.SDKException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lib.common.base.json.ServerResult;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * YY server requests: a form POST to a path on the base host (NetConfig); the answer is
 * {"code":0,"msg":"...","result":{...}}, a code other than 0 is an SDKException. Callbacks run on the main thread.
 */
public class ServerApi {
    /** 初始化/协议接口 */
    public static String baseUrl = "/yy/sdk/init";

    /**
     * One client shared by all requests, so OkHttp reuses its connections and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * A fresh mutable map on each call, so callers can add keys. The values are read from
     * YYSDKManager at call time.
     */
    public static Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        params.put("project_id", YYSDKManager.get().getProjectId());
        params.put("app_key", YYSDKManager.get().getAppKey());
        params.put("udid", YYSDKManager.get().getUDID());
        params.put("os", "android");
        return params;
    }

    public static Request request(String url, Map<String, String> params) {
        return new Request(url, params);
    }

    public static class Request implements Callback {
        private final String url;
        private final Map<String, String> params;
        private Action<ServerResult> success;
        private Action<Throwable> error;

        Request(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        public Request onSuccess(Action<ServerResult> success) {
            this.success = success;
            return this;
        }

        public Request onError(Action<Throwable> error) {
            this.error = error;
            return this;
        }

        public void execute() {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Null values are left out of the form rather than sent as empty fields.
                if (param.getValue() != null) {
                    body.add(param.getKey(), param.getValue());
                }
            }
            // Absolute urls are used as given, and paths are appended to the base host. With no
            // base host set, the string starts with null and the builder rejects it.
            String fullUrl = url.startsWith("http") ? url : NetConfig.getInstance().getBaseHost() + url;
            try {
                client.newCall(new okhttp3.Request.Builder().url(fullUrl).post(body.build()).build()).enqueue(this);
            } catch (IllegalArgumentException e) {
                deliver(null, e);
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            deliver(null, e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            // try-with-resources closes the body on every path, including the ones that throw.
            try (ResponseBody body = response.body()) {
                if (!response.isSuccessful()) {
                    // Thrown into the catch below, so HTTP errors, parse errors and server codes
                    // all take the single deliver path.
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                ServerResult result = new ServerResult(body.string());
                // A non-zero code becomes an SDKException carrying the server's code and msg. For
                // example, code 1002 reaches onError as SDKError code 1002.
                int code = (int) result.getLong("code");
                if (code != 0) {
                    throw new SDKException(SDKError.create(code, result.getString("msg")));
                }
                deliver(result, null);
            } catch (Exception e) {
                deliver(null, e);
            }
        }

        /**
         * A non-null throwable always wins over the result. If the matching callback is missing,
         * the outcome is dropped without notice.
         */
        private void deliver(final ServerResult result, final Throwable t) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (t != null) {
                        if (error != null) {
                            error.call(t);
                        }
                    } else if (success != null) {
                        success.call(result);
                    }
                }
            });
        }
    }
}
