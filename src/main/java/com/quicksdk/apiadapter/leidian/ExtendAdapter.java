/*
 * Answers the real-name and age query (function code 105) for the logged-in user, either from
 * cached values or by asking the channel SDK to verify an ID card. All three callFunction variants
 * send code 105 to getVerifiedInfo, but only callFunctionWithParamsCallBack passes a BaseCallBack
 * through, so the other two only update the user record. Results are cached in adultChannel and
 * ageChannel on the singleton, written onto UserAdapter's UserInfo, and then passed to Extend
 * plugin 10086. Nothing happens until UserAdapter holds a logged-in user.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.util.Log;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

    private static final boolean REAL_NAME_REGISTER = true;

    private String tag = ActivityAdapter.tag;
    /**
     * Cached adult flag, set by setAdultChannel or by the SDK verify callback; once true,
     * getVerifiedInfo answers from the cache and skips the SDK.
     */
    private boolean adultChannel;
    /**
     * Last known age, 0 until set. The verify callback only updates it when the result is adult,
     * so a non-adult result reports whatever value was stored before.
     */
    private int ageChannel;

    public void setAdultChannel(boolean adult){
        adultChannel = adult;
        Log.d(tag, "adultChannel=======" + adultChannel);
    }

    public void setAgeChannel(int age){
        ageChannel = age;
        Log.d(tag, "ageChannel=======" + ageChannel);
    }

    @Override
    public String callFunction(Activity activity, int funcCode) {
        Log.d(tag, "callFunction&&&&&&&&&&&&&&&&you use funcType===" + funcCode);
        // Any other code is ignored and the empty string is returned.
        if (funcCode == 105) {
            getVerifiedInfo(activity, null);
        }
        return "";
    }

    @Override
    public void callFunctionWithParams(Activity activity, int funcCode, Object... params) {
        Log.d(tag, "callFunctionWithParams&&&&&&&&&&&&&&&&you use funcType===" + funcCode);
        if (funcCode == 105) {
            getVerifiedInfo(activity, null);
        }
    }

    @Override
    public void callFunctionWithParamsCallBack(Activity activity, int funcCode, BaseCallBack baseCallBack, Object... params) {
        Log.d(tag, "callFunctionWithParamsCallBack&&&&&&&&&&&&&&&&you use funcType===" + funcCode);
        if (funcCode == 105) {
            getVerifiedInfo(activity, baseCallBack);
        }
    }

    @Override
    public boolean isFunctionSupported(int funcCode) {
        // Must stay in step with the code checks in the three callFunction methods.
        return (funcCode == 105);
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance runs.
     */
    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }

    private void getVerifiedInfo(final Activity activity, final BaseCallBack baseCallBack){
        Log.d(tag, "UserAdapter.getInstance().getUserInfo(activity)===========" + UserAdapter.getInstance().getUserInfo(activity));
        // With no logged-in user the method returns without calling baseCallBack, so the caller
        // gets no reply at all.
        if(UserAdapter.getInstance().getUserInfo(activity) == null){
            return;
        }
        // already known as adult: report the stored values without asking the SDK again
        if (adultChannel){
            final JSONObject jsonObject = new JSONObject();
            final boolean realName = adultChannel;
            final int age = ageChannel;
            try {
                jsonObject.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
                jsonObject.put("age", age);
                jsonObject.put("realName", realName);
                jsonObject.put("resumeGame", true);
                jsonObject.put("other", "");
            } catch (JSONException e) {

            }
            Log.d(tag, jsonObject.toString());
            if(null != baseCallBack){
                baseCallBack.onSuccess(jsonObject);
            }
            UserAdapter.getInstance().getUserInfo(activity).setRealName(realName?"1":"0");
            // Age is reduced to two buckets: for example, 25 gives "18" and 16 gives "0".
            UserAdapter.getInstance().getUserInfo(activity).setAge(age>=18?"18":"0");
            Extend.getInstance().callPlugin(activity,10086, UserAdapter.getInstance().getUserInfo(activity));
            return;
        }
        // The status argument is ignored; only isAdult and birthday drive the result.
        LdSdkManger.getInstance().verifyIdCard(new VerifyIdCardListener() {
            @Override
            public void callback(int status, String birthday, boolean isAdult) {
                final JSONObject jsonObject = new JSONObject();
                final boolean realName = isAdult;
                // The result is cached even when it is false, so a later adult result is still
                // needed before the SDK is skipped.
                adultChannel = isAdult;
                if(isAdult){
                    try {
                        // If the birthday can't be parsed, the exception is swallowed and
                        // ageChannel keeps its previous value.
                        ageChannel = AgeUtils.getAgeFromBirthTime(birthday);
                    } catch (Exception e) {
                    }
                }
                // For a non-adult result this is the earlier ageChannel, for example 0 on first
                // use, which setAge turns into "0".
                final int age = ageChannel;
                final boolean resumeGame = true;
                try {
                    jsonObject.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
                    jsonObject.put("age", age);
                    jsonObject.put("realName", realName);
                    jsonObject.put("resumeGame", resumeGame);
                    jsonObject.put("other", "");
                } catch (JSONException e) {

                }
                Log.d(tag, jsonObject.toString());
                if(null != baseCallBack){
                    baseCallBack.onSuccess(jsonObject);
                }
                UserAdapter.getInstance().getUserInfo(activity).setRealName(realName?"1":"0");
                UserAdapter.getInstance().getUserInfo(activity).setAge(age>=18?"18":"0");
                Extend.getInstance().callPlugin(activity,10086, UserAdapter.getInstance().getUserInfo(activity));
            }
        });
    }
}
