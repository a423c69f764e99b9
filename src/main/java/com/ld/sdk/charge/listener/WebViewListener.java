package com.ld.sdk.charge.listener;

public interface WebViewListener {

	void wxPay(String appId, String orderInfo);

	void aliPay(String orderInfo);

	void payFail(String msg);

	void paySuccess(String msg);

	void jumpUserCenter(String msg);

	void payCancel();
}
