/*
 * Horizontal progress bar that draws a blue line up to the current percentage, the percentage text
 * right after it, and a grey line for the rest. setCurrentNum clamps the value and asks for a
 * redraw, and onDraw lays out the three pieces from the view's current size.
 */
package com.ld.sdk.account.ui.accountview.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比文字的线形下载进度条
 */
public class LineTextProgressView extends View {

    private static final int DONE_COLOR = Color.parseColor("#499DFF");
    private static final int REST_COLOR = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentNum;

    public LineTextProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled by screen density, so the text is 12dp tall on any screen.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setCurrentNum(int currentNum) {
        // Clamped to 0–100 so the bar end never leaves the view; e.g. 150 becomes 100 and -5
        // becomes 0.
        this.currentNum = Math.max(0, Math.min(100, currentNum));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = currentNum + "%";
        float textWidth = paint.measureText(text);
        float y = getHeight() / 2f;
        // The text width is kept free so the label still fits at 100%: with width 300 and text
        // width 30, 50% puts the blue end at 135 and the grey line starts at 165.
        float end = (getWidth() - textWidth) * currentNum / 100f;
        // Line thickness is a quarter of the view height.
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(DONE_COLOR);
        canvas.drawLine(0, y, end, y, paint);
        paint.setColor(REST_COLOR);
        canvas.drawLine(end + textWidth, y, getWidth(), y, paint);
        paint.setColor(DONE_COLOR);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centers the glyphs on y.
        canvas.drawText(text, end, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
