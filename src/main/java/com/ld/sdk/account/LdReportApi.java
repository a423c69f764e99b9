/*
 * Declares the reporting hooks the SDK calls at set points: application and activity setup,
 * activity pause and resume, registration and login, role info, user events, and payment success,
 * cancel and failure. The isVip, isLdbit and isCoupon queries return int, not boolean.
 */
package com.ld.sdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ld.sdk.LdPayInfo;

public interface LdReportApi {
    void init(Application application);

    String getReportGameId();

    int isVip();

    int isLdbit();

    int isCoupon();

    void setRegister(String type, boolean result, String channelId);

    void onLogin();

    boolean isLdChannel();

    void userEvent(String eventType, String eventInfo, String diyInfo);

    void setPurchase(String currencyType, String orderId, String productName, String paymentType, boolean transactionSuccess, int channelType);

    void onReportRoleInfo(String roleName, String serverName);

    void activityPause(Activity activity);

    void activityResume(Activity activity);

    void initReportSdk(Context context);

    void appInit(Activity activity, String appSecret);

    void setFilterSwitches();

    /**
     * Only the success case carries order and user details, because onPayCancel and onPayFailure
     * take no arguments.
     */
    void onPaySuccess(String gameId, String channel, String sunChannel, String appSecret, Activity activity, String message, String username, String uid, LdPayInfo info);

    void onPayCancel();

    void onPayFailure();
}
