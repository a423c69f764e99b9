/*
 * Retrofit interface for the collection server: two event uploads taking raw request bodies, and a
 * config request whose JSON Gson maps to ConfigBean.
 */
package com.ld.analytics.sdk;

import com.ld.analytics.sdk.bean.ConfigBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetApiService {
    //云端batch上报数据
    @POST("services/event/batchUpload")
    Call<ResponseBody> batchUpload(@Body RequestBody body);

    //云端单条上报数据
    @POST("services/event/upload")
    Call<ResponseBody> upload(@Body RequestBody body);

    //从服务器获取配置
    @POST("collection/config")
    Call<ConfigBean> getConfig(@Query("appId") String appId);
}
