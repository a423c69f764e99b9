/*
 * Span that draws link text in opaque black without an underline, replacing the default link look
 * of the clickable span it accompanies.
 */
package com.ld.sdk.account.ui.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

class NoUnderlineSpan extends UnderlineSpan {
    NoUnderlineSpan() {
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(Color.parseColor("#FF000000"));
        textPaint.setUnderlineText(false);
    }
}
