package com.ld.sdk.charge.listener;

public interface PayOrderIdListener {

	public void callback(int code, String orderId, String orderCode,
			String money, String message, String table);

}
