/*
 * Receives payment page outcomes and requests: wxPay, aliPay, success, failure, cancel and a
 * user-center jump.
 */
package com.ld.sdk.charge.listener;

public interface WebViewListener {

	void wxPay(String url, String referer);

	void aliPay(String orderInfo);

	void payFail(String msg);

	void paySuccess(String msg);

	void jumpUserCenter(String msg);

	void payCancel();
}
