/*
 * Callback for the three captcha actions a user can take, each keyed by captcha id: refresh,
 * submit a solution, or cancel.
 */
package com.ld.sdk.account.listener;

public interface VerifyActionListener {
    void refresh(String captchaId, int type);

    void submit(String captchaId, String solution);

    void cancel(String captchaId);
}
