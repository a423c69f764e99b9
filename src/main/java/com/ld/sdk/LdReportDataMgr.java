/*
 * Forwards analytics and reporting calls to a report implementation loaded by reflection, so the
 * SDK runs whether or not that implementation is packaged. One lazily created instance holds the
 * implementation, and initReportSdk must run first to load it. Until loading succeeds, every
 * forwarding method does nothing and each query returns its fallback: false, or an empty string
 * for getReportGameId.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Application;

import com.ld.sdk.account.LdReportApi;

import java.lang.reflect.Constructor;

public class LdReportDataMgr {

    /**
     * Null until initReportSdk loads an implementation, and set back to null when loading throws;
     * every other method checks it before forwarding.
     */
    private LdReportApi impl;

    private static LdReportDataMgr instance;

    /**
     * Synchronized so that concurrent first calls share one instance instead of each creating
     * their own.
     */
    public static synchronized LdReportDataMgr getInstance() {
        if (instance == null) {
            instance = new LdReportDataMgr();
        }
        return instance;
    }

    /**
     * Does nothing if called before initReportSdk has loaded the implementation.
     */
    public void init(Application application) {
        if (impl != null) {
            impl.init(application);
        }
    }

    public void initReportSdk(Application application) {
        try {
            // A class that loads but is not an LdReportApi throws ClassCastException here, which
            // is caught below and leaves impl null.
            impl = (LdReportApi) initReport();
        } catch (Exception e) {
            e.printStackTrace();
            impl = null;
        }
        if (impl != null) {
            impl.initReportSdk(application);
        }
    }

    public void activityResume(Activity activity) {
        if (impl != null) {
            impl.activityResume(activity);
        }
    }

    public void activityPause(Activity activity) {
        if (impl != null) {
            impl.activityPause(activity);
        }
    }

    public void setRegister(String loginType, String uId) {
        if (impl != null) {
            // Always passes true as the middle flag to the implementation.
            impl.setRegister(loginType, true, uId);
        }
    }

    public void setPurchase(String loginType, String orderNo, String currencyAmount, int paySource) {
        if (impl != null) {
            // Passes an empty string and true for the two extra parameters the implementation
            // takes.
            impl.setPurchase(loginType, orderNo, currencyAmount, "", true, paySource);
        }
    }

    public void onLogin() {
        if (impl != null) {
            impl.onLogin();
        }
    }

    public void onReportRoleInfo(String uId, String roleName) {
        if (impl != null) {
            impl.onReportRoleInfo(uId, roleName);
        }
    }

    public void userEvent(String uId, String inviteCode, String loginType) {
        if (impl != null) {
            impl.userEvent(uId, inviteCode, loginType);
        }
    }

    /**
     * True only when an implementation is loaded and it does not report the LD channel; with no
     * implementation it returns false.
     */
    public boolean isAdServing() {
        if (impl != null) {
            if (impl.isLdChannel()) {
                return false;
            }
        }
        return impl != null;
    }

    /**
     * Hidden only when the implementation's isVip returns 0; any other value, or no
     * implementation, leaves it shown. The coupon and Ldbit checks below follow the same rule.
     */
    public boolean isHideVip() {
        if (impl != null) {
            return impl.isVip() == 0;
        }
        return false;
    }

    public boolean isHideCoupon(){
        if (impl != null) {
            return impl.isCoupon() == 0;
        }
        return false;
    }

    public boolean isHideLdbit() {
        if (impl != null) {
            return impl.isLdbit() == 0;
        }
        return false;
    }

    public void appInit(Activity activity, String appSecret) {
        if (impl != null) {
            impl.appInit(activity, appSecret);
        }
    }

    public void setFilterSwitches() {
        if (impl != null) {
            impl.setFilterSwitches();
        }
    }

    public void onPaySuccess(String gameId, String channel, String sunChannel, String appSecret, Activity activity, String message, String username, String uid, LdPayInfo info) {
        if (impl != null) {
            impl.onPaySuccess(gameId, channel, sunChannel, appSecret, activity, message, username, uid, info);
        }
    }

    public void onPayCancel() {
        if (impl != null) {
            impl.onPayCancel();
        }
    }

    public void onPayFailure() {
        if (impl != null) {
            impl.onPayFailure();
        }
    }

    public String getReportGameId(){
        if (impl != null) {
           return impl.getReportGameId();
        }
        return "";
    }


    // Loads the optional report implementation by reflection; null when it is absent
    private Object initReport() {
        Class reportClass;
        Constructor con;
        try {
            reportClass = Class.forName("com.ld.sdk.report.LdReportApiImpl");
        } catch (ClassNotFoundException e) {
            return null;
        }
        Object report = null;
        try {
            // Requires a no-argument constructor; a missing or throwing one is caught and yields
            // null, the same result as an absent class.
            con = reportClass.getDeclaredConstructor();
            report = con.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            report = null;
        }
        return report;

    }


}
