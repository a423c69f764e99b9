/*
 * Holds the analytics identity and the per-event reporting config. getServerConfig stores the game
 * and channel ids, then posts the app id to the collection/config endpoint through a newly built
 * Retrofit client. A successful response replaces the event map with event keys mapped to their
 * allowed attribute names. isReportData and checkEventAttributes read that map to decide whether
 * an event is sent and which properties it keeps. The user id and the multi count written by
 * MnqCommReceiver are plain stored strings.
 */
package com.ld.analytics.sdk;

import com.ld.analytics.sdk.bean.ConfigBean;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.common.http.RetryInterceptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LdApiManager {

    private static final String CONFIG_URL = host("https://middledata.sdk-host.example");
    private static final String REPORT_DATA_URL = CONFIG_URL + "/collection/upload";

    private static LdApiManager mInstance;

    private String mUserId = "";
    private String mAppId = "";
    private String mChannelId = "";
    private String mSunChannelId = "";

    private String mCount = "";

    /**
     * Maps each event key to its permitted attribute names. It is empty until a successful config
     * response, and an empty map means no filtering.
     */
    private final Map<String, List<String>> mEventKeyMap = new HashMap<>();

    /**
     * 设置了系统属性 ld.api.host 时，把地址的协议和主机换成它（同 ApiConfig.rebase，主机地址不带结尾的 /）
     */
    static String host(String url) {
        return ApiConfig.rebase(url).replaceAll("/+$", "");
    }

    public static LdApiManager getInstance() {
        if (mInstance == null) {
            synchronized (LdApiManager.class) {
                // Checked again inside the lock, so two threads that both pass the first test
                // still create only one manager.
                if (mInstance == null) {
                    mInstance = new LdApiManager();
                }
            }
        }
        return mInstance;
    }

    private OkHttpClient getOkHttpClient() {
        // Each call builds a new client with its own connection pool; nothing here is cached
        // between requests.
        return new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new RetryInterceptor())
                .build();
    }

    private NetApiService getApiService() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(CONFIG_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(NetApiService.class);
    }

    public void getServerConfig(String appId, String channelId, String sunChannelId) {
        // The ids are stored before the request, so the getters return them even if the config
        // fetch fails.
        mAppId = appId;
        mChannelId = channelId;
        mSunChannelId = sunChannelId;
        toCallData(getApiService().getConfig(mAppId), new RequestCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean baseResult) {
                // A null body, from an HTTP error or a failed call, or an unsuccessful result
                // leaves the previous map untouched.
                if (baseResult != null && baseResult.isSuccess()) {
                    // Clearing first makes the new config replace the old one rather than merge
                    // with it. A duplicate eventKey keeps the last item's attributes.
                    mEventKeyMap.clear();
                    for (ConfigBean.DataBean item : baseResult.data) {
                        mEventKeyMap.put(item.eventKey, item.eventAttributes);
                    }
                }
            }
        });
    }

    public String getBatchUploadUrl() {
        return REPORT_DATA_URL;
    }

    /**
     * Uses raw types, so the callback's type must match the call's body. Retrofit gives a null
     * body for non-2xx responses, so callbacks get null both then and on network failure.
     */
    private <T> void toCallData(Call call, final RequestCallback requestCallback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                requestCallback.callback(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                requestCallback.callback(null);
            }
        });
    }

    public String getAppId() {
        return mAppId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getSunChannelId() {
        return mSunChannelId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setCurrentMultiCount(String count) {
        mCount = count;
    }

    public String getCurrentMultiCount() {
        return mCount;
    }

    /**
     * 是否上报数据事件
     *
     * @param key 事件名
     * @return 未获取到配置或配置中包含该事件时返回 true
     */
    public boolean isReportData(String key) {
        // Example: with no config loaded any key returns true. With a config holding only "login",
        // the key "pay" returns false.
        return mEventKeyMap.size() == 0 || mEventKeyMap.containsKey(key);
    }

    /**
     * If the key is absent from the config or maps to a null list, the object is left unchanged.
     */
    public void checkEventAttributes(String key, JSONObject jsonObject) {
        //移除当前事件中配置里不存在的属性
        if (mEventKeyMap.containsKey(key)) {
            List<String> values = mEventKeyMap.get(key);
            if (values != null) {
                removeAttributes(jsonObject, values);
            }
        }
    }

    /**
     * Keys are removed through the iterator, so entries can be dropped while walking them.
     * Example: allowed [a, b] and properties {a, c} leave {a}.
     */
    private void removeAttributes(JSONObject properties, List<String> list) {
        Iterator<String> superPropertiesIterator = properties.keys();
        while (superPropertiesIterator.hasNext()) {
            String key = superPropertiesIterator.next();
            if (!list.contains(key)) {
                LdLogUtils.d("remove key = " + key);
                superPropertiesIterator.remove();
            }
        }
    }
}
