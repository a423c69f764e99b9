/*
 * Single-method callback that reports one yes-or-no outcome to its caller.
 */
package com.ld.sdk.account.ui.dialog;

/**
 * 布尔型回调接口
 */
public interface BooleanCallback {
	void onResult(boolean agree);
}
