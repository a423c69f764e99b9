/*
 * Handles the server answer for the startup agreement check begun by AgreementUtil.initCheckAgree.
 * On success it either reports agreement at once through AgreementUtil.doAgreementCallback or
 * opens AgreementWebActivity, which later reports the user's choice through that same stored
 * callback. On failure it shows an alert whose two actions either finish the host activity or
 * repeat the whole check with the arguments kept in these fields.
 */
package com.brinotec.sdk.lib.agreement;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brinotec.base.job.Action2;
import com.brinotec.base.job.VoidCallback;
import com.brinotec.base.util.AlertUtil;
import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.loading.LoadingIndicator;
import com.brinotec.sdk.lib.callback.ActionListener;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.ui.Logger;

import java.util.Map;

final class AgreementInitCallback implements ActionListener<AgreementInfo>{
	/**
	 * Never called here directly; kept so AgreementRetryCallback can hand it back to
	 * initCheckAgree on retry.
	 */
	final Action2<Boolean, SDKError> callback;
	final String lastAgreeVersion;
	final Activity activity;
	final String url;
	final Map<String, String> params;

	AgreementInitCallback(final Activity activity, String lastAgreeVersion, String url, Map<String, String> params, Action2<Boolean, SDKError> callback) {
		this.activity = activity;
		this.lastAgreeVersion = lastAgreeVersion;
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void onSuccess(final AgreementInfo info) {
		LoadingIndicator.hide();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String agree_version = info.getVersion()+"";
				String entryUrl = info.getEntryUrl();
				// The long version becomes a string to match the stored one: server version 3
				// gives "3", and a stored "3" skips the page. With nothing stored the value is "",
				// which a number never matches.
				if (agree_version.equals(lastAgreeVersion)) {
					Logger.debug("AgreementUtil", "had agree version:" + lastAgreeVersion);
					AgreementUtil.doAgreementCallback(true,null);
				}else if (TextUtils.isEmpty(entryUrl)||!info.getBoolean("show",true)) {
					Logger.debug("AgreementUtil", "skip agreement:" + info.toString());
					AgreementUtil.doAgreementCallback(true,null);
				} else {
					// The page reports later through doAgreementCallback, and agree_version lets
					// it save the version the user accepted.
					Intent intent = new Intent(activity, AgreementWebActivity.class);
					intent.putExtra("entry_url", entryUrl);
					intent.putExtra("agree_version", agree_version);
					activity.startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onFail(Throwable throwable) {
		LoadingIndicator.hide();
		// The first callback closes the host activity; the second repeats the whole check.
		AlertUtil.showAlertDialog(activity,
				YYSDKManager.get().getString(R.string.yy_string_init_agree_fail_title),
				YYSDKManager.get().getString(R.string.yy_string_init_agree_fail_message),
				YYSDKManager.get().getString(R.string.yy_string_init_agree_fail_btn_negative),
				YYSDKManager.get().getString(R.string.yy_string_init_agree_fail_btn_positive),
				new VoidCallback() {
					@Override
					public void onAction() {
						activity.finish();
					}
				},
				new AgreementRetryCallback(this)
		);
	}
}
