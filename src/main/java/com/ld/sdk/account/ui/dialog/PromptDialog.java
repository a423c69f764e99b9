/*
 * Shows a prompt with the given text centered. Its confirm button opens the given url through
 * FeedbackClickListener. This method calls show() itself.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;

public class PromptDialog extends MessageDialog {
    public PromptDialog(Context context) {
        super(context);
    }

    public void showPrompt(String content, String url) {
        setContent("提示", "去处理", "取消");
        setDesc(content);
        centerDesc();
        setConfirmListener(new FeedbackClickListener(PromptDialog.this, url));
        show();
    }
}
