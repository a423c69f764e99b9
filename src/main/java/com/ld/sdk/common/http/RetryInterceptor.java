/*
 * Sends each request once, unchanged, and returns the response as it came. In debuggable builds it
 * first logs the URL, the request_id header and the body text.
 */
package com.ld.sdk.common.http;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.ld.sdk.account.api.AccountMgr;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class RetryInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        // OkHttp reports -1 for an unknown length, so only a body known to be empty skips the log.
        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        // Loads the body into the source's buffer. Reading a clone below leaves those bytes in
        // place, so the caller can still read the body.
        source.request(Integer.MAX_VALUE); // Buffer the body.
        Buffer buffer = source.buffer();
        HttpUrl url = request.url();
        if (contentLength != 0 && isApkInDebug()) {
            String requestId = request.header("request_id");
            Charset charset = Charset.forName("UTF-8");
            String result = buffer.clone().readString(charset);
            Log.d("HttpRequest", url + "  request_id = " + requestId + "  服务器返回数据：" + result);//result：响应结果
        }
        return response;
    }

    /**
     * Checks the host app's debuggable flag. Any error, such as no context yet, returns false,
     * which turns logging off.
     */
    private boolean isApkInDebug() {
        try {
            ApplicationInfo info = AccountMgr.getInstance().getContext().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
