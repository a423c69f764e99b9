/*
 * Message dialog asking the user to update an app before logging in again; a content-provider
 * probe picks both the message and the package that the confirm button launches.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * 低版本应用升级dialog
 */
public class UpdateDialog extends MessageDialog {

	/**
	 * Field initialisers run after super returns, so this false is set before initViews can set it
	 * to true.
	 */
	boolean isFlysilkworm = false;

	public UpdateDialog(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(final Context context) {
      if (isGameCenterInstalled(context)) {
      	descText.setText("请更新星辰游戏中心后重新登录");
      	isFlysilkworm = true;
	  }else {
      	descText.setText("请更新星辰助手后重新登录");
	  }
	  setContent("", "", "");
	  centerDesc();
	  setConfirmListener(new LaunchClickListener(this, context));
	}

	private boolean isGameCenterInstalled(Context context) {
		try {
			Uri uri = Uri.parse("content://com.android.flysilkworm.app.shared");
			// A non-null reply means the provider answered; no reply or a thrown exception gives
			// false.
			Bundle bundle = context.getContentResolver().call(uri, "eindex", context.getPackageName(), null);
			return bundle != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
