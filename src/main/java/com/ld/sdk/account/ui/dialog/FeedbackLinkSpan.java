/*
 * Clickable text span that opens the feedback url from the account API's init result. The url is
 * read when the span is clicked, not when it is created.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.common.util.CommonUtils;

class FeedbackLinkSpan extends ClickableSpan {
    final TimeLimitDialog dialog;

    final Context context;

    FeedbackLinkSpan(TimeLimitDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        // Nothing happens if there is no init result or it has no feedback url. Link type "2" is
        // the same one FeedbackClickListener passes.
        if (initResult != null) {
            if (initResult.feedbackUrl != null) {
                CommonUtils.openLink(context, "2", initResult.feedbackUrl);
            }
        }
    }
}
