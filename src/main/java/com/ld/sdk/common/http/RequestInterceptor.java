/*
 * Adjusts every OkHttp request before sending it: the URL loses its "strFlag=" marker and is
 * URL-decoded, then one of two header sets is added, chosen by host. When the response body
 * contains code 1001, the call opens a human-verification dialog through AccountMgr and blocks,
 * polling AccountMgr's flags until the user cancels or submits. After a submit it resends the
 * request with captcha headers until a code-200 reply arrives or the user cancels. The body text
 * is kept in the shared resultStr field, and each returned Response is rebuilt from that text
 * because reading the original body uses it up.
 */
package com.ld.sdk.common.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.ld.sdk.account.LDNative;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.api.DeviceInfo;
import com.ld.sdk.account.api.EventSigner;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.utils.Utils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public class RequestInterceptor implements Interceptor {
    /**
     * Last response body read by isVerify or isSuccess; getResponse builds the returned body from
     * it, so a read must come before each rebuild.
     */
    private String resultStr;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Example: "...?strFlag=x%3D1" becomes "...?x%3D1", then decodes to "...?x=1"; this
        // decoded string picks the header scheme and becomes the URL that is sent.
        String requestUrl = URLDecoder.decode(originalRequest.url().toString().replace("strFlag=", ""), "UTF-8");
        Request.Builder requestBuilder = addPublicHeader(originalRequest, requestUrl, originalRequest.body());
        Response response = chain.proceed(requestBuilder.url(requestUrl).build());
        // Falls back to JSON UTF-8 when there is no body, so the rebuilt body still carries a
        // content type.
        MediaType mediaType = null;
        if (response.body() != null) {
            mediaType = response.body().contentType();
        } else {
            mediaType = MediaType.parse("application/json; charset=utf-8");
        }
        // isVerify reads the body into resultStr, so from here on the reply can only be returned
        // through getResponse.
        if (isVerify(response)) {
            try {
                // First showing passes false; after a failed retry the dialog is shown again with
                // true.
                AccountMgr.getInstance().manMachine(resultStr, false);
                // Poll until the captcha input is cancelled or submitted.
                for (int i = 0; i < Integer.MAX_VALUE; i++) {
                    if (AccountMgr.getInstance().isVerifyInputCancel) {
                        AccountMgr.getInstance().resetSuccessStatus(false);
                        if (resultStr != null) {
                            // The cancelled result keeps code 1001 but the prompt text in its
                            // message is replaced with a failure message for the caller.
                            resultStr = resultStr.replace("请输入正确的验证信息", "验证不通过");
                        }
                        return getResponse(response, mediaType);
                    }
                    if (AccountMgr.getInstance().isVerifyInputSuccess) {
                        try {
                            RequestBody newRequestBody = originalRequest.body();
                            // With no body there is nothing to resend, so the caller gets the 1001
                            // reply.
                            if (newRequestBody == null) {
                                return getResponse(response, mediaType);
                            }

                            String captchaId = AccountMgr.getInstance().mCaptchaId;
                            String captchaData = AccountMgr.getInstance().mCaptchaCode;
                            // Builds the headers again from the original request, so the retry
                            // gets a new request_id, timestamp and sign, plus the captcha id and
                            // code the dialog stored.
                            requestBuilder = addPublicHeader(originalRequest, requestUrl, newRequestBody).
                                    addHeader("captcha_id", captchaId)
                                    .addHeader("captcha_data", captchaData);

                            Response newResponse = chain.proceed(requestBuilder.build());
                            // Clears the flags before judging, so the next pass waits for new
                            // input instead of resubmitting the same code.
                            AccountMgr.getInstance().resetSuccessStatus(false);
                            // isSuccess replaces resultStr with the retry body, and that body is
                            // what gets returned.
                            if (isSuccess(newResponse)) {
                                AccountMgr.getInstance().resetSuccessStatus(true);
                                return getResponse(newResponse, mediaType);
                            } else {
                                // Either way the dialog is shown again; only replies without
                                // "1001" also toast the server's message. Polling then continues.
                                if (resultStr.contains("1001")) {
                                    AccountMgr.getInstance().manMachine(resultStr, true);
                                } else {
                                    AccountMgr.getInstance().manMachine(resultStr, true);
                                    analysisData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Returns whatever resultStr holds by now, which can be the retry body
                            // if isSuccess already ran.
                            return getResponse(response, mediaType);
                        }
                    } else {
                        Thread.sleep(200);
                    }
                }
                AccountMgr.getInstance().resetSuccessStatus(true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return getResponse(response, mediaType);
    }

    /**
     * Returns a builder copied from originalRequest with common headers added; for the first
     * scheme it also signs the body. If the body is null or is not a JSON object, the exception is
     * caught: the sign headers are left out and the rest are still added.
     */
    private Request.Builder addPublicHeader(Request originalRequest, String requestUrl, RequestBody body) {
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Any URL that contains "v3" anywhere also takes the signed scheme.
        if (requestUrl.contains("api-platform.example")
                || requestUrl.startsWith(ApiConfig.rebase("https://api-platform.example/api/"))
                || requestUrl.contains("http://203.0.113.20:8556")
                || requestUrl.contains("v3")
                || requestUrl.contains("https://staging-accounts.example")) {
            try {
                Buffer buffer = new Buffer();
                // Writes the body into memory so its text can be parsed as JSON for the signature.
                body.writeTo(buffer);
                JSONObject jsonObject = new JSONObject(buffer.readUtf8());
                addHeaderMap(requestBuilder, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

            requestBuilder.addHeader("Connection", "close").
                    addHeader("Cache-Control", "no-cache").
                    addHeader("sdk_version", "2.4.8").
                    addHeader("protocol_version", "1").
                    addHeader("sdk_platform", "Android").
                    addHeader("mnq_version", DeviceInfo.mnqVersion()).
                    addHeader("app_id", AccountMgr.getInstance().getGameId()).
                    addHeader("channel_id", AccountMgr.getInstance().getChannelId()).
                    addHeader("sub_channel_id", AccountMgr.getInstance().getSunChannelId());
            return requestBuilder;
        } else {
            // Device-level camelCase headers; sign is filled in only for URLs containing
            // "user/event" and is empty otherwise.
            return requestBuilder.addHeader("Connection", "close")
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("sdkVersion", "2480")
                    .addHeader("clientVersion", DeviceInfo.clientVersion())
                    .addHeader("mnqVersion", DeviceInfo.mnqVersion())
                    .addHeader("deviceId", DeviceInfo.deviceId())
                    .addHeader("appId", "" + DeviceInfo.appId())
                    .addHeader("sign", requestUrl.contains("user/event") ? EventSigner.from(AccountMgr.getInstance().getContext()).sign() : "");
        }

    }

    /**
     * Adds request_id, timestamp and device_id, then signs the JSON text with those same three
     * values and the app key, so the headers match the signature inputs. If signing throws, the
     * request goes out without a sign header.
     */
    public void addHeaderMap(Request.Builder requestBuilder, JSONObject jsonObject) {
        String timestamp = Utils.getCurrentTime();
        // A UUID with its dashes removed, giving 32 hex characters.
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        String ldSid = AccountMgr.getInstance().getServerSid();
        String appKey = AccountMgr.getInstance().getAppKey();
        String devicid = DeviceInfo.deviceId(AccountMgr.getInstance().getContext());
        if (ldSid != null && !ldSid.equals("")) {
            // Example: device "dev1" and session "s9" give "dev1,s9"; a null or empty session
            // leaves "dev1".
            devicid = devicid + "," + ldSid;
        }

        requestBuilder.addHeader("request_id", requestId);
        requestBuilder.addHeader("timestamp", timestamp);
        requestBuilder.addHeader("device_id", devicid);

        try {
            String sign = LDNative.encrypt5(jsonToString(jsonObject), timestamp, requestId, devicid, appKey);
            requestBuilder.addHeader("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android's org.json writes "/" as "\/". Any text with a slash or backslash is therefore
     * parsed again and written by Gson with HTML escaping off, so "a/b" is signed as "a/b" and
     * characters such as "<" or "=" are not escaped. Text without either character is used as it
     * is.
     */
    private String jsonToString(JSONObject jsonObject) {
        String json;
        if (!jsonObject.toString().contains("\\") && !jsonObject.toString().contains("/")) {
            json = jsonObject.toString();
        } else {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            json = gson.toJson(gson.fromJson(jsonObject.toString(), JsonObject.class));
        }
        return json;
    }

    /**
     * Parses resultStr and toasts its message field; a null parse or a parse error shows nothing.
     */
    private void analysisData() {
        try {
            ApiResponse listResult = new Gson().fromJson(resultStr, ApiResponse.class);
            if (listResult != null) {
                showToast(listResult.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main looper because this runs on a network thread and the toast is UI work.
     */
    private void showToast(final String data) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                AccountMgr.getInstance().verifyShowToast(data);
            }
        });
    }

    /**
     * Keeps status and headers but replaces the body with resultStr, using empty text when it is
     * null.
     */
    private Response getResponse(Response response, MediaType mediaType) {
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, resultStr == null ? "" : resultStr))
                .build();
    }

    /**
     * Reads the whole body, which a ResponseBody allows only once. The match is on raw text, so
     * "\"code\": 1001" with a space does not count.
     */
    private boolean isVerify(Response response) {
        try {
            resultStr = response.body().string();
            if (resultStr.contains("\"code\":1001")) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same raw-text test, for "\"code\":200", on the retried response.
     */
    private boolean isSuccess(Response response) {
        try {
            resultStr = response.body().string();
            if (resultStr.contains("\"code\":200")) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
