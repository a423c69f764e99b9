/*
 * Runs a verification screen through one shared instance that holds two listeners. startVerify
 * stores the action listener and launches VerifyActivity. refresh, submit and cancel forward to
 * the action listener, while showToast, refreshResult and closeVerify forward to the result
 * listener set by setVerifyResultListener. Each forwarding call checks its listener for null
 * first, so calls made before a listener is set are dropped silently.
 */
package com.ld.sdk.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ld.sdk.account.bean.ManMachineVerifyBean;
import com.ld.sdk.account.listener.VerifyActionListener;
import com.ld.sdk.account.listener.VerifyResultListener;
import com.ld.sdk.account.ui.VerifyActivity;

/**
 * 验证组件管理类
 */
public class VerifyManager {
    private static VerifyManager instance;
    private VerifyActionListener mVerifyActionListener;
    private VerifyResultListener mVerifyResultListener;

    /**
     * The synchronized lazy creation stops two threads from building separate instances, and after
     * unInit the next call builds a fresh one.
     */
    public synchronized static VerifyManager getInstance() {
        if (instance == null) {
            instance = new VerifyManager();
        }
        return instance;
    }

    /**
     * 开始验证
     *
     * @param verifyActionListener 回调接口
     * @param context              上下文
     * @param data                 验证参数
     */
    public void startVerify(Context context, ManMachineVerifyBean data, VerifyActionListener verifyActionListener) {
        // Replaces any earlier action listener, so only the latest startVerify caller receives
        // refresh, submit and cancel.
        mVerifyActionListener = verifyActionListener;
        Intent intent = new Intent(context, VerifyActivity.class);
        // This flag is needed when context is not an Activity, because starting an activity from a
        // non-Activity context without it throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // Only the inner data field is put into the extras, under the key "bean", so data itself
        // must be non-null.
        bundle.putSerializable("bean", data.data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 展示提示
     *
     * @param text 提示语
     */
    public void showToast(String text) {
        if (mVerifyResultListener != null) {
            mVerifyResultListener.showToast(text);
        }
    }

    /**
     * 请求刷新
     *
     * @param captchaId 验证码 ID
     * @param type      刷新类型
     */
    public void refresh(String captchaId, int type) {
        if (mVerifyActionListener != null) {
            mVerifyActionListener.refresh(captchaId, type);
        }
    }

    /**
     * 提交验证码
     *
     * @param captchaId 验证码 ID
     * @param solution  验证码
     */
    public void submit(String captchaId, String solution) {
        if (mVerifyActionListener != null) {
            mVerifyActionListener.submit(captchaId, solution);
        }
    }

    /**
     * 取消请求
     *
     * @param captchaId 验证码 ID
     */
    public void cancel(String captchaId) {
        if (mVerifyActionListener != null) {
            mVerifyActionListener.cancel(captchaId);
        }
    }

    /**
     * 验证结果
     */
    public void setVerifyResultListener(VerifyResultListener verifyResultListener) {
        mVerifyResultListener = verifyResultListener;
    }

    /**
     * 验证请求结果
     *
     * @param msg 验证提示错误信息
     */
    public void refreshResult(String msg, ManMachineVerifyBean.DataBean dataBean) {
        if (mVerifyResultListener != null) {
            mVerifyResultListener.refreshResult(msg, dataBean);
        }
    }

    /**
     * 关闭验证
     */
    public void closeVerify() {
        // Closing is signalled as verifySuccess on the result listener, since there is no separate
        // close callback.
        if (mVerifyResultListener != null) {
            mVerifyResultListener.verifySuccess();
        }
    }

    public void unInit() {
        // Callers may still hold the old object after unInit, and once its listeners are cleared
        // their later calls do nothing.
        instance = null;
        mVerifyActionListener = null;
        mVerifyResultListener = null;
    }
}
