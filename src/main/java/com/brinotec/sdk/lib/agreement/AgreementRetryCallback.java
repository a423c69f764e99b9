/*
 * Re-runs the agreement check with the activity, url, params and callback kept by the failed
 * AgreementInitCallback, so a retry repeats the first request.
 */
package com.brinotec.sdk.lib.agreement;

import com.brinotec.base.job.VoidCallback;

class AgreementRetryCallback implements VoidCallback {
	final AgreementInitCallback initCallback;

	AgreementRetryCallback(AgreementInitCallback initCallback) {
		this.initCallback = initCallback;
	}

	@Override
	public void onAction() {
		// Retry
		AgreementUtil.initCheckAgree(initCallback.activity, initCallback.url, initCallback.params, initCallback.callback);
	}
}
