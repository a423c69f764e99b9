/*
 * Builds the message shown when the day's play time has run out, or when the user has been forced
 * offline. The constructor fills in the content right away. In the forced case it also sets a
 * title and turns the phrase "联系客服" into a link that opens the feedback url through
 * FeedbackLinkSpan. In both cases, touching outside does not close the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

/**
 * 游玩时间超限或被强制下线提示
 */

public class TimeLimitDialog extends MessageDialog {

    public TimeLimitDialog(Context context, boolean kickOffLine,String lineMsg) {
        super(context);
        initContent(context, kickOffLine,lineMsg);
    }

    private void initContent(Context context, boolean kickOffLine,String lineMsg) {
        // Time-limit case: the message asks the user to log in again for real-name verification
        // only when a session exists and its realName is null. With no session, the plain message
        // is used.
        if (!kickOffLine) {
            Session session = AccountApiImpl.getInstance().getCurSession();
            String msg;
            if (session != null && session.realName==null) {
                msg = "今日已超过游玩时间，请重新登录完成实名认证";
            } else {
                msg = "今日已超过游玩时间";
            }
            descText.setText(msg);
        } else {
            // A null or empty message falls back to the default text. That text contains no
            // "联系客服", so no link is added in that case.
            if(lineMsg==null||lineMsg.isEmpty()){
                lineMsg = "你已被强制下线，请重新登录";
            }
            descText.setText(lineMsg);
            setTitle("下线通知");
            linkifyFeedback(context,descText);
        }

        setCanceledOnTouchOutside(false);
    }

    /**
     * Links only the first "联系客服" in the text. The movement method and highlight color are set
     * even when the phrase is absent.
     */
    private void linkifyFeedback(Context context, TextView descView) {
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        // Highlight color 0 is fully transparent, so tapping the link shows no highlight
        // background.
        descView.setHighlightColor(0);
        String content = descView.getText().toString();
        int start = content.indexOf("联系客服");
        if (start < 0) {
            return;
        } else {
            SpannableString spannableInfo = new SpannableString(content);
            // The phrase is four characters long, so a start of 5 gives an end of 9, and the span
            // covers indexes 5 to 8.
            int end = start + "联系客服".length();
            spannableInfo.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableInfo.setSpan(new FeedbackLinkSpan(this,context), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descView.setText(spannableInfo);
        }
    }
}
