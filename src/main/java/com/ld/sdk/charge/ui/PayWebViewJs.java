/*
 * Bridges the payment web page and native code. Page calls arrive on a JavaScript thread and are
 * reposted to the handler of the thread that built the bridge, where they dismiss the loading
 * dialog and forward to the WebViewListener. It also serves the pay info, app-install checks, a
 * private SharedPreferences store and request signing found by reflection. The loading dialog is
 * shared state: showLoading creates it and closeLoadingDialog dismisses it.
 */
package com.ld.sdk.charge.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.util.ScreenFitUtils;

import java.io.File;

/**
 * JavaScript bridge exposed to the payment web page.
 */
public class PayWebViewJs {
	private static final String FILE_NAME = "PayWebViewData";
	private final Handler mHandler;
	final Context mContext;
	final WebViewListener mWebViewListener;
	private final String mPayInfo;
	Dialog mLoadingDialog;

    public PayWebViewJs(Context context, String payInfo, WebViewListener webViewListener) {
		mContext = context;
		mPayInfo = payInfo;
		mWebViewListener = webViewListener;
		// Binds to the constructing thread's looper, so every posted dialog and listener call runs
		// there and the bridge needs a looper thread.
		mHandler = new Handler(Looper.myLooper());
    }

    final void closeLoadingDialog() {
        if (mHandler != null) {
            // Posting lets page threads call this; when called from an already posted task,
            // dismissal runs after that task, so listeners fire first.
            mHandler.post(() -> {
                if (mLoadingDialog != null)
                    mLoadingDialog.dismiss();
            });
        }
    }

	@JavascriptInterface
	public void aliPay(String orderInfo) {
		mHandler.post(() -> {
			closeLoadingDialog();
			mWebViewListener.aliPay(orderInfo);
		});
	}

	@JavascriptInterface
	public boolean checkInstallAliPay() {
		return ScreenFitUtils.isInstallAliPay(mContext);
	}

	@JavascriptInterface
	public boolean checkInstallWx() {
		return ScreenFitUtils.isWeixinAvilible(mContext);
	}

	@JavascriptInterface
	public void closeLoading() {
	    closeLoadingDialog();
	}

	@JavascriptInterface
	public String getLocalData(String key) {
		// Missing keys read as an empty string.
		return mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	@JavascriptInterface
	public String getPayInfo() {
		return mPayInfo;
	}

	@JavascriptInterface
	public String getSignBody(String map) {
		try {
            // Resolves the signer and a fresh instance on each call; any failure returns the input
            // string unsigned.
            Class<?> apiClass = Class.forName("com.ld.sdk.account.AccountApiImpl");
            return (String) apiClass
                    .getMethod("getSignHeader", String.class)
                    .invoke(apiClass.newInstance(), map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	@JavascriptInterface
	public boolean isLdPlayer() {
		return new File("/system/lib/libldutils.so").exists();
	}

	@JavascriptInterface
	public void jumpUserCenter(String params) {
		mHandler.post(() -> {
			closeLoadingDialog();
			mWebViewListener.jumpUserCenter(params);
		});
	}

	@JavascriptInterface
	public void payCancel() {
		mHandler.post(() -> {
			closeLoadingDialog();
			mWebViewListener.payCancel();
		});
	}

	@JavascriptInterface
	public void payFail(String msg) {
		mHandler.post(() -> {
			closeLoadingDialog();
			mWebViewListener.payFail(msg);
		});
	}

	@JavascriptInterface
	public void paySuccess(String msg) {
		// Same flow as the other outcome methods, through a named task.
		mHandler.post(new PaySuccessTask(this, msg));
	}

	@JavascriptInterface
	public void saveLocalData(String key, String data) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, data);
		// apply writes to disk asynchronously, but getLocalData sees the value at once.
		editor.apply();
	}

	@JavascriptInterface
	public void showLoading(final String msg) {
		if (mHandler != null) {
            mHandler.post(() -> {
                // Lazily create the progress dialog and show it with the given message
                if (mLoadingDialog == null) {
                    mLoadingDialog = new ProgressDialog(mContext);
                    // Cancelling clears the field, so the next showLoading builds a fresh dialog.
                    mLoadingDialog.setOnCancelListener(dialog -> mLoadingDialog = null);
                }
                ((ProgressDialog) mLoadingDialog).setMessage(msg);
                mLoadingDialog.show();
            });
		}
	}

	@JavascriptInterface
	public void wxPay(String url, String referer) {
		mHandler.post(() -> {
			closeLoadingDialog();
			mWebViewListener.wxPay(url, referer);
		});
	}
}
