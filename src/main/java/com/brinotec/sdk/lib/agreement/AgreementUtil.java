/*
 * Drives the agreement flow: it fetches agreement info from the server, lets AgreementInitCallback
 * decide whether the user must see the agreement page, remembers the agreed version in shared
 * preferences and delivers the outcome to one stored callback. init must run first, because
 * initCheckAgree and saveAgreement read the preferences it opens. showPrivacyPolicy and
 * showUserAgreement reuse the same request only to open a single document in a closable
 * AgreementWebActivity. Listeners passed to getServerAgreementInfo are invoked on the UI thread.
 */
package com.brinotec.sdk.lib.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brinotec.base.job.Action;
import com.brinotec.base.job.Action2;
import com.brinotec.base.util.ToastUtil;
import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.api.ServerApi;
import com.brinotec.sdk.lib.callback.ActionListener;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.ui.Logger;
import com.billing.sdk.lib.util.TimeUtil;
import com.brinotec.sdk.lib.loading.LoadingIndicator;

import java.util.Map;

import org.json.JSONObject;

import lib.common.base.json.ServerResult;

public class AgreementUtil {

	private final static String TAG = "AgreementUtil";

	final static String lastAgreeKey = "last_agree_version";
	static SharedPreferences preferences;
	static Context context;
	/**
	 * Holds the pending startup callback between initCheckAgree and the user's answer; set by
	 * setAgreementCallback and cleared by doAgreementCallback.
	 */
	static Action2<Boolean, SDKError> _agreementCallback;

	public static void doAgreementCallback(boolean agree, SDKError error) {
		// The field is cleared before the call, so a second doAgreementCallback finds null and
		// does nothing, and a callback that starts a new check can store its own callback without
		// it being wiped afterwards.
		Action2<Boolean, SDKError> callback=_agreementCallback;
		if(callback!=null){
			_agreementCallback=null;
			callback.call(agree,error);
		}		
	}

	public static void getServerAgreementInfo(
        final Activity activity,
        String baseUrl,
		Map<String, String> params,
		final ActionListener<AgreementInfo> listener
	){
		ServerApi.
				request(baseUrl,params).
				onSuccess(new Action<ServerResult>() {
					@Override
					public void call(ServerResult result) {
						// Only the nested result object is used; without it the listener receives
						// an invalid server result failure.
						JSONObject obj = result.getJsonObject("result");
						if (obj != null) {
							// -1 marks a missing timestamp; when present, it and the timezone (0
							// if absent) go to TimeUtil before the listener runs.
							long serverTimestamp = obj.optLong("server_timestamp", -1L);
							if (serverTimestamp != -1) {
								TimeUtil.setServerTime(serverTimestamp,obj.optInt("server_timezone", 0));
							} else {
								Logger.error(TAG, "Init agree result server_timestamp not exists");
							}
                            final AgreementInfo agreementInfo=new AgreementInfo(obj);
							// Each listener call, success or failure, is posted to the UI thread,
							// so listeners may touch views and start activities directly.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									listener.onSuccess(agreementInfo);
								}
							});
						} else {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
                                    listener.onFail(new Exception("invalid server result"));
								}
							});
						}
					}
				}).onError(new Action<Throwable>() {
					@Override
					public void call(final Throwable throwable) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onFail(throwable);
							}
						});
					}
				}).
				execute();
	}

	/**
	 * Must run before initCheckAgree or saveAgreement; until then preferences is null.
	 */
	public static void init(Context _context){
		context=_context;
		preferences=context.getSharedPreferences("yy_agreement",Context.MODE_PRIVATE);
	}

	/**
	 * 初始化检查协议
	 * @param activity
	 * @param callback
	 */
	public static void initCheckAgree(final Activity activity,Action2<Boolean, SDKError> callback) {
		initCheckAgree(activity,ServerApi.baseUrl,ServerApi.defaultParams(),callback);
	}

	public static void initCheckAgree(
		final Activity activity,
		final String baseUrl,
		final Map<String,String> params,
		Action2<Boolean, SDKError> callback
	) {
		// Stored before the request so the result paths in AgreementInitCallback and
		// AgreementWebActivity, which both go through doAgreementCallback, can reach it; a retry
		// stores the same callback again.
		setAgreementCallback(callback);
		// The empty default means no version was ever agreed, so no server version can match it.
		String lastAgreeVersion = preferences.getString(lastAgreeKey, "");
		LoadingIndicator.show(activity);
        // The url and params are passed into the callback too, so a retry after failure sends the
        // same request.
        getServerAgreementInfo(activity,baseUrl,params,new AgreementInitCallback(activity,lastAgreeVersion, baseUrl, params,callback));
	}

	public static void saveAgreement(String lastAgreeVersion){
		try {
			SharedPreferences.Editor editor = preferences.edit();
			// null removes the key, so the next check reads the empty default and shows the page
			// again unless the server skips it.
			if (lastAgreeVersion!=null)
				editor.putString(lastAgreeKey, lastAgreeVersion);
			else
				editor.remove(lastAgreeKey);
			editor.apply();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void setAgreementCallback(Action2<Boolean, SDKError> callback) {
		_agreementCallback=callback;
	}

	public static void showPrivacyPolicy(final Activity activity) {
		showPrivacyPolicy(activity,ServerApi.baseUrl,ServerApi.defaultParams());
	}

    /**
     * Opens the privacy policy page with close_on_back set so the user can leave; no agree_version
     * is passed and the stored startup callback is not set. An empty url or a failed request only
     * shows a toast.
     */
    public static void showPrivacyPolicy(final Activity activity,String baseUrl,Map<String,String> params) {
		LoadingIndicator.show(activity);
		getServerAgreementInfo(activity, baseUrl, params, new ActionListener<AgreementInfo>() {
			@Override
			public void onSuccess(final AgreementInfo info) {
				LoadingIndicator.hide();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String entryUrl =info.getPrivacyPolicyUrl();
                        if (TextUtils.isEmpty(entryUrl)) {
                            ToastUtil.showToast(YYSDKManager.get().getString(R.string.yy_string_load_privacy_policy_failed));
                        } else {
                            Intent intent = new Intent(activity, AgreementWebActivity.class);
                            intent.putExtra("entry_url", entryUrl);
                            intent.putExtra("close_on_back", true);
                            activity.startActivity(intent);
                        }
                    }
                });
			}
			@Override
			public void onFail(Throwable throwable) {
				LoadingIndicator.hide();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(YYSDKManager.get().getString(R.string.yy_string_network_error));
					}
				});
			}
		});
	}

    public static void showUserAgreement(final Activity activity) {
		showUserAgreement(activity,ServerApi.baseUrl,ServerApi.defaultParams());
    }

	/**
	 * Same flow as showPrivacyPolicy, using the userAgreement url from subUrlMap and its own
	 * failure message.
	 */
	public static void showUserAgreement(final Activity activity,String baseUrl,Map<String,String> params) {
		LoadingIndicator.show(activity);
		getServerAgreementInfo(activity, baseUrl, params, new ActionListener<AgreementInfo>() {
			@Override
			public void onSuccess(final AgreementInfo info) {
				LoadingIndicator.hide();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String entryUrl =info.getUserAgreementUrl();
                        if (TextUtils.isEmpty(entryUrl)) {
                            ToastUtil.showToast(YYSDKManager.get().getString(R.string.yy_string_load_user_agreement_failed));
                        } else {
                            Intent intent = new Intent(activity, AgreementWebActivity.class);
                            intent.putExtra("entry_url", entryUrl);
                            intent.putExtra("close_on_back", true);
                            activity.startActivity(intent);
                        }
                    }
                });
			}
			@Override
			public void onFail(Throwable throwable) {
				LoadingIndicator.hide();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(YYSDKManager.get().getString(R.string.yy_string_network_error));
					}
				});
			}
		});
    }
}
