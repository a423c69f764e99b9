/*
 * Opens a URL with a VIEW intent, and colours one substring of a TextView's text orange.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CommonUtils {

    /**
     * 打开链接（浏览器）
     */
    public static void openLink(Context context, String type, String url) {
        // A null or empty URL is ignored without any feedback.
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把 text 里的 highlight 标成橙色
     */
    public static void setHighlightText(TextView textView, String highlight, String text) {
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence is coloured. For text "abc123" and highlight "123", start is 3
        // and the span covers 3 to 6. A null highlight, or one not found, leaves the text plain.
        int start = highlight == null ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A00")), start, start + highlight.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
