/*
 * Payment result callback that also passes a cpOrderId alongside the other fields.
 */
package com.ld.sdk.charge.listener;

public interface PayOrderIdListener {

	public void callback(int code, String uid, String sdkOrderId,
			String extra, String message, String cpOrderId);

}
