/*
 * Builds a floating ball in code and attaches it to an activity's decor view, at the left edge and
 * vertically centred. The constructor builds a horizontal row: a 48dp icon with a red dot and a
 * label stacked over it, then a hidden text bubble. A click on the icon or the bubble hides the
 * bubble and opens the user centre. show and destroy add the row to the current activity's decor
 * view and remove it again, while hide only changes visibility. pause and resume remember whether
 * the row was showing, and attachContext moves the same views to another activity.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.account.ui.stackview.weight.BallImageView;
import com.ld.sdk.common.util.ResourceUtils;

/**
 * 游戏界面上的悬浮球：图标、红点、气泡提示；点击打开个人中心
 */
public class FlyingBallView implements View.OnClickListener {
    private Activity activity;
    private final LinearLayout root;
    private final ImageView redDot;
    private final TextView tips;
    /**
     * Set by pause to whether the ball was showing, then read and cleared by resume.
     */
    private boolean paused;

    public FlyingBallView(Activity activity) {
        this.activity = activity;
        // 48dp in pixels; at density 2.0 this gives 96px, and the red dot then gets a quarter of
        // that, 24px.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        root = new LinearLayout(activity);
        root.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout ball = new FrameLayout(activity);
        BallImageView icon = new BallImageView(activity);
        icon.setImageResource(ResourceUtils.getIdentifier(activity, "drawable", "ld_float_view_icon_default"));
        icon.setOnClickListener(this);
        ball.addView(icon, new FrameLayout.LayoutParams(size, size));
        redDot = new ImageView(activity);
        redDot.setImageResource(ResourceUtils.getIdentifier(activity, "drawable", "ld_dot_red"));
        redDot.setVisibility(View.GONE);
        ball.addView(redDot, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.END | Gravity.TOP));
        TextView label = new TextView(activity);
        label.setText("个人中心");
        label.setTextColor(Color.WHITE);
        label.setTextSize(10);
        label.setGravity(Gravity.CENTER);
        ball.addView(label, new FrameLayout.LayoutParams(size, size));
        root.addView(ball);
        tips = new TextView(activity);
        tips.setBackgroundResource(ResourceUtils.getIdentifier(activity, "drawable", "ld_bubble_tips_left_bg"));
        tips.setTextColor(Color.WHITE);
        tips.setVisibility(View.GONE);
        tips.setOnClickListener(this);
        root.addView(tips);
    }

    @Override
    public void onClick(View v) {
        tips.setVisibility(View.GONE);
        UserAccountMgr.getInstance().showUserCenter();
    }

    public void attachContext(Context context) {
        // Only a different Activity triggers the move. The views are reused, so they are detached
        // first and re-added to the new decor view only if they were visible before.
        if (context instanceof Activity && context != activity) {
            boolean showing = isShowing();
            destroy();
            activity = (Activity) context;
            if (showing) {
                show();
            }
        }
    }

    public void show() {
        // The row is added only when it has no parent, because ViewGroup rejects adding a child
        // that already has one.
        if (root.getParent() == null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        root.setVisibility(View.GONE);
    }

    public void destroy() {
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    public boolean isShowing() {
        return root.getParent() != null && root.getVisibility() == View.VISIBLE;
    }

    public void pause() {
        // A ball that was already hidden stays hidden after resume.
        paused = isShowing();
        hide();
    }

    public void resume() {
        if (paused) {
            show();
        }
        paused = false;
    }

    public void updateText(String text) {
        tips.setText(text);
        // Null or empty text hides the bubble.
        tips.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showRedDot(boolean show) {
        redDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
