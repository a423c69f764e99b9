/*
 * Process-wide account state: the init context, the server sid and the captcha step. manMachine
 * turns a server answer into a captcha screen through VerifyManager, with this object as the
 * screen's listener. The screen's submit and cancel only set the captcha fields and flags, and
 * resetSuccessStatus clears the flags and, on success, closes the screen. These fields are
 * volatile, so writes made on one thread are visible to any thread reading them. init must run
 * first, because context is null until then.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.VerifyManager;
import com.ld.sdk.account.bean.ManMachineVerifyBean;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.listener.VerifyActionListener;
import com.ld.sdk.common.http.NetApi;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账号内部状态：请求头用到的编号、服务器 sid、人机验证（验证码）的输入状态
 */
public class AccountMgr implements VerifyActionListener {
    private static AccountMgr instance;

    public volatile boolean isVerifyInputCancel;
    public volatile boolean isVerifyInputSuccess;
    public volatile String mCaptchaId;
    public volatile String mCaptchaCode;

    private Context context;
    private String serverSid = "";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AccountMgr getInstance() {
        if (instance == null) {
            instance = new AccountMgr();
        }
        return instance;
    }

    public void init(Context context, InitInfo initInfo) {
        this.context = context;
        ApiConfig.getInstance().setInitInfo(initInfo);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Turns null into an empty string, so the id getters and getServerSid never return null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    public String getGameId() {
        return nonNull(AccountApiImpl.getInstance().getGameId());
    }

    public String getChannelId() {
        return nonNull(AccountApiImpl.getInstance().getChannelId());
    }

    public String getSunChannelId() {
        return nonNull(AccountApiImpl.getInstance().getSunChannelId());
    }

    public String getAppKey() {
        return nonNull(AccountApiImpl.getInstance().getAppKey());
    }

    public String getServerSid() {
        return serverSid;
    }

    public void setServerSid(String serverSid) {
        this.serverSid = nonNull(serverSid);
    }

    /**
     * 回答里有 "code":1001 时：首次打开验证界面，之后（答错或换了新题）刷新界面
     */
    public void manMachine(String json, boolean refresh) {
        ManMachineVerifyBean bean;
        try {
            // If Gson cannot map the answer, an empty bean is built and only message is read with
            // JSONObject. If that also fails, both message and data stay null.
            bean = new Gson().fromJson(json, ManMachineVerifyBean.class);
        } catch (Exception e) {
            bean = new ManMachineVerifyBean();
            try {
                bean.message = new JSONObject(json).optString("message");
            } catch (Exception ignored) {
            }
        }
        if (refresh) {
            VerifyManager.getInstance().refreshResult(bean.message, bean.data);
        } else {
            // The flags are cleared before a new screen opens, so an answer or cancel from an
            // earlier captcha is not taken as this one's.
            isVerifyInputCancel = false;
            isVerifyInputSuccess = false;
            VerifyManager.getInstance().startVerify(context, bean, this);
        }
    }

    public void resetSuccessStatus(boolean success) {
        isVerifyInputCancel = false;
        isVerifyInputSuccess = false;
        if (success) {
            // Posting to the main-looper handler closes the verify screen on the main thread,
            // whatever thread calls this.
            handler.post(() -> VerifyManager.getInstance().closeVerify());
        }
    }

    public void verifyShowToast(String msg) {
        VerifyManager.getInstance().showToast(msg);
    }

    @Override
    public void refresh(String captchaId, int type) {
        // JSONObject.quote escapes the id and wraps it in quotes, so captchaId abc with type 1
        // gives {"captchaId":"abc","captchaType":1}.
        String json = "{\"captchaId\":" + JSONObject.quote(captchaId) + ",\"captchaType\":" + type + "}";
        NetApi.getInstance().getApiService(NetApi.NEW_LOGIN_HOST)
                .refreshCaptcha(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .enqueue(new Callback<ManMachineVerifyBean>() {
                    @Override
                    public void onResponse(Call<ManMachineVerifyBean> call, Response<ManMachineVerifyBean> response) {
                        ManMachineVerifyBean bean = response.body();
                        // A failed HTTP status leaves body null, and nothing is shown. Otherwise
                        // the message is passed only when the answer carries no new captcha data.
                        if (bean != null) {
                            VerifyManager.getInstance().refreshResult(bean.data == null ? bean.message : null, bean.data);
                        }
                    }

                    @Override
                    public void onFailure(Call<ManMachineVerifyBean> call, Throwable t) {
                        handler.post(() -> VerifyManager.getInstance().showToast("网络异常！"));
                    }
                });
    }

    @Override
    public void submit(String captchaId, String solution) {
        // The id and code are written before the success flag, so a thread that sees
        // isVerifyInputSuccess as true also sees both values.
        mCaptchaId = captchaId;
        mCaptchaCode = solution;
        isVerifyInputSuccess = true;
    }

    @Override
    public void cancel(String captchaId) {
        isVerifyInputCancel = true;
    }
}
