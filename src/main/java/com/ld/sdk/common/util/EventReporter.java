/*
 * Builds one statistics record per call from account, device and app data, serializes it with Gson
 * and posts it asynchronously to the data host. The call returns at once. The callbacks only log
 * the outcome, so a failed report is neither retried nor passed back to the caller.
 */
package com.ld.sdk.common.util;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.api.DeviceInfo;
import com.ld.sdk.account.entry.info.DataReportBean;
import com.ld.sdk.common.http.NetApi;
import com.ld.sdk.common.http.NetCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 统计事件上报：POST user/event（请求头 sign 由 EventSigner 生成）
 */
public class EventReporter {

    public static void report(int eventId, String action) {
        DataReportBean bean = new DataReportBean();
        // Seconds, not milliseconds.
        bean.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The event name joins the two inputs; e.g. id 3 and action "click" give "3_click".
        bean.event = eventId + "_" + action;
        bean.channelId = AccountMgr.getInstance().getChannelId();
        bean.pchannelId = AccountMgr.getInstance().getSunChannelId();
        bean.userId = AccountApiImpl.getInstance().getUserId();
        DataReportBean.DeviceBean device = new DataReportBean.DeviceBean();
        device.deviceId = DeviceInfo.deviceId();
        device.platform = "Android";
        device.brandModel = Build.BRAND + " " + Build.MODEL;
        Gson gson = new Gson();
        // deviceInfo is a JSON string inside the record, so the device object is encoded twice,
        // while appInfo stays a nested object.
        bean.deviceInfo = gson.toJson(device);
        bean.appInfo = new DataReportBean.AppInfo();
        bean.appInfo.appId = AccountMgr.getInstance().getGameId();
        bean.appInfo.mnqVersion = DeviceInfo.mnqVersion();
        bean.appInfo.clientVersion = DeviceInfo.clientVersion();
        bean.appInfo.systemVersion = Build.VERSION.RELEASE;
        bean.appInfo.sdkVersion = "2480";
        final String json = gson.toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // enqueue runs the request off the calling thread, so report may be called from the main
        // thread.
        NetApi.getInstance().getApiService(NetApi.DATA_HOST).ldDataReport(body).enqueue(new NetCallback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d("EventReporter", "event report failed: " + json + " " + t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d("EventReporter", "event reported " + response.code() + ": " + json);
            }
        });
    }
}
