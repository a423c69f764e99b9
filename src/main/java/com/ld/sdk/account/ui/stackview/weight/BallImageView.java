/*
 * Image view that stretches its long-press delay to mLongClickDelayTime by intercepting the
 * delayed runnable the framework posts for long-press detection.
 */
package com.ld.sdk.account.ui.stackview.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 长按触发延迟固定为 mLongClickDelayTime 的ImageView
 */

public class BallImageView extends ImageView {

    /**
     * Milliseconds, so a long press needs two seconds of holding.
     */
    private long mLongClickDelayTime = 2000;

    public BallImageView(Context context) {
        super(context);
    }

    public BallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BallImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        // The long-press check is recognised by its runnable's simple class name,
        // CheckForLongPress. Any other runnable keeps its requested delay.
        return super.postDelayed(action, TextUtils.equals("CheckForLongPress", action.getClass().getSimpleName()) ? mLongClickDelayTime : delayMillis);
    }
}
