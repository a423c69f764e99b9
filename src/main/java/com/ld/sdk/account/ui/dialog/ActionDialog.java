/*
 * Builds a one-button dialog whose style, layout and view ids are looked up by name at runtime.
 * The constructor binds the views at once, so the setters work right after construction.
 * createDialog fills the title, content and button text and attaches a listener that dismisses and
 * then runs the callback. showError reuses createDialog with a fixed title and button label.
 * Neither method shows the dialog, so callers must call show() themselves.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionDialog extends Dialog {

    public TextView titleView;
    public TextView contentView;
    public TextView actionView;
    private ImageView closeImage;
    private LinearLayout actionLayout;
    public TextView leftView;
    public TextView rightView;

    public ActionDialog(Context context) {
        // The style is resolved by name from the host package, and getIdentifier returns 0 when no
        // such resource exists.
        super(context, context.getResources().getIdentifier("kkk_gift_dialog", "style", context.getPackageName()));
        bindViews(context);
    }

    public void bindViews(Context context) {
        setContentView(context.getResources().getIdentifier("ld_base_dialog", "layout", context.getPackageName()));
        titleView = findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName()));
        contentView = findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName()));
        actionView = findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName()));
        closeImage = findViewById(context.getResources().getIdentifier("iv_close", "id", getContext().getPackageName()));
        actionLayout = findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName()));
        leftView = findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName()));
        rightView = findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName()));

        // The close icon is hidden but still gets a dismiss listener below, so making it visible
        // again also makes it work.
        closeImage.setVisibility(View.GONE);
        //不可以用返回按键关闭
        setCanceledOnTouchOutside(false);
        // BackKeyListener consumes the back key and outside touches are ignored, so within this
        // class only the action button, or the close icon if shown, can close the dialog.
        setOnKeyListener(new BackKeyListener(this));

        closeImage.setOnClickListener(new DismissClickListener(this));
    }


    public void setTitleText(String text) {
        titleView.setText(text);
    }


    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setActionText(String text) {
        actionView.setText(text);
    }

    public void setActionListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    public static ActionDialog createDialog(Activity activity, String title, String content, String action, ActionCallback callback) {
        ActionDialog dialog = new ActionDialog(activity);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setActionText(action);
        // The listener closes this same dialog before invoking the callback.
        dialog.setActionListener(new ActionClickListener(dialog, callback));
        return dialog;
    }

    public static ActionDialog showError(Activity activity, String error,ActionCallback callback) {
        return createDialog(activity, "支付失败", error, "确定", callback);
    }

}
