/*
 * On click, opens the url fixed at construction with link type "2", using the prompt dialog's
 * context.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

import com.ld.sdk.common.util.CommonUtils;

class FeedbackClickListener implements View.OnClickListener {
    final PromptDialog dialog;

    final String url;

    FeedbackClickListener(PromptDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openLink(dialog.getContext(), "2", url);
    }
}
