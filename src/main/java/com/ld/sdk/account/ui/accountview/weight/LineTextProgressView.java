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

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentNum;

    public LineTextProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = Math.max(0, Math.min(100, currentNum));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = currentNum + "%";
        float textWidth = paint.measureText(text);
        float y = getHeight() / 2f;
        float end = (getWidth() - textWidth) * currentNum / 100f;
        paint.setStrokeWidth(getHeight() / 4f);
        paint.setColor(Color.parseColor("#499DFF"));
        canvas.drawLine(0, y, end, y, paint);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawLine(end + textWidth, y, getWidth(), y, paint);
        paint.setColor(Color.parseColor("#499DFF"));
        canvas.drawText(text, end, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
