/*
 * Turns a host key into a ready NetApiService. getApiService maps the key to a base URL, taken
 * from ApiConfig or fixed in the code. It then builds a new Retrofit instance with its own OkHttp
 * client and a Gson converter. Nothing but the singleton is kept between calls.
 */
package com.ld.sdk.common.http;

import com.ld.sdk.account.api.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描 述：管理网络请求
 */
public class NetApi {

    /**
     * Created lazily by getInstance. The class holds no other state, so callers only use it to
     * reach getApiService.
     */
    private static NetApi mInstance;

    /**
     * 单例
     */
    public static NetApi getInstance() {
        if (mInstance == null) {
            synchronized (NetApi.class) {
                if (mInstance == null) {
                    mInstance = new NetApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * 登录服务器
     */
    public static final String LOGIN_HOST = "login_host";
    /**
     * These keys only select a branch of the switch in getApiService.
     */
    public static final String NEW_LOGIN_HOST_1 = "login_host_1";

    /**
     * 数据报表服务器
     */
    public static final String DATA_HOST = "data_host";
    /**
     * 同步数据服务器
     */
    public static final String SYNC_HOST = "sync_host";

    /**
     * 漏斗上传
     */
    public static final String FUNNEL_HOST = "funnel_host";
    /**
     * 数据上报上传
     */
    public static final String DATA_REPORT_LIBRARY = "data_report_library";
    /**
     * 数据上报
     */
    public static final String DATA_REPORT_HOST = "data_report_host";

    /**
     * 新的登录域名
     */
    public static final String NEW_LOGIN_HOST = "new_login_host";

    /**
     * 新的应用域名
     */
    public static final String NEW_LDAPP_HOST = "new_ldapp_host";


    public static final String LOGIN_IP_HOST = "login_ip_host";


    /**
     * One timeout, in seconds, covers connect, read and write. Retry on connection failure is on
     * only from 8 seconds up, so the 10 passed below turns it on. OkHttp runs RequestInterceptor
     * before RetryInterceptor, in the order they are added.
     */
    private OkHttpClient getOkHttpClient(int timeout) {
        return new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(timeout >= 8)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new RetryInterceptor())
                .build();
    }

    public NetApiService getApiService(String host) {
        String url;
        // A null host throws NullPointerException from the string switch.
        switch (host) {
            case LOGIN_HOST:
                url = ApiConfig.getInstance().getLdDataHost();
                break;
            case NEW_LOGIN_HOST_1:
                url = ApiConfig.getInstance().getWelfareUrl();
                break;
            case DATA_HOST:
                url = ApiConfig.getInstance().getData_host_url();
                break;
            case SYNC_HOST:
                url = ApiConfig.getInstance().getSyncUrl();
                break;
            case FUNNEL_HOST:
                url = ApiConfig.getInstance().getFunnelUrl();
                break;
            case DATA_REPORT_HOST:
                url = "https://report.vendor.example";
                break;
            case DATA_REPORT_LIBRARY:
                url = "https://ad.gifts.example";
                break;
            case NEW_LOGIN_HOST:
                url = ApiConfig.getInstance().getHostUrl();
                break;
            case NEW_LDAPP_HOST:
                url = "https://api.vendor.example";
                break;
            case LOGIN_IP_HOST:
                url = "https://203.0.113.10";
                break;
            default:    //未找到任何路由时的默认配置
                // An unknown key leaves an empty base URL, which Retrofit's baseUrl rejects with
                // IllegalArgumentException, so callers must pass one of the constants above.
                url = "";
                break;
        }

        // A fresh client and Retrofit instance are built on every call, and the 10-second timeout
        // applies to every host.
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClient(10))
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(NetApiService.class);
    }
}
