/*
 * Message dialog that shows the given text centred with a single confirm label; its confirm
 * handler receives the same text.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;

public class TextPromptDialog extends MessageDialog {
	
	public TextPromptDialog(Context context,String text) {
		super(context);
		setMessage(text);
	}

	private void setMessage(String text) {
		descText.setText(text);
		setContent("", "确定", "");
		centerDesc();
		setConfirmListener(new GameCenterClickListener(this, text));
	}

}
