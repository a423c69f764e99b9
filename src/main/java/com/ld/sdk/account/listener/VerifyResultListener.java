/*
 * Callback receiving captcha outcomes: refreshed captcha data with a message, a verification
 * success, or a message to show as a toast.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.bean.ManMachineVerifyBean;

public interface VerifyResultListener {
    void refreshResult(String msg, ManMachineVerifyBean.DataBean dataBean);

    void verifySuccess();

    void showToast(String msg);
}
