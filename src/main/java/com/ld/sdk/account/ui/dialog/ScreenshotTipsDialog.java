/*
 * Shows a non-cancellable dialog with the given account name and password as field hints. When
 * storage write permission is granted, it also saves a bitmap of that content under the username.
 * registerBindPhoneReceiver hides the dialog and waits for a bind-phone broadcast. The receiver
 * then runs the stored click listener, unregisters itself through the same context field and
 * dismisses the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.PermissionUtil;
import com.ld.sdk.common.util.ResourceUtils;
import com.ld.sdk.common.util.ScreenshotUtils;

public class ScreenshotTipsDialog  extends Dialog {

    Context context;
    View.OnClickListener clickListener;
    /**
     * Kept so that the receiver can unregister the exact instance that was registered; it is null
     * until registerBindPhoneReceiver runs.
     */
    BindPhoneReceiver bindPhoneReceiver;

    public ScreenshotTipsDialog(Activity context,String username,String psw,View.OnClickListener registerListener, View.OnClickListener clickListener) {
        super(context, ResourceUtils.getResourceId(context, "style", "package_code_dialog_shadow"));
        this.clickListener = clickListener;
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context,"layout","ld_screenshot_tips_layout"),null);

        EditText userNameEditText = (EditText) ResourceUtils.findViewByName(context, "ld_user_name", contentView);
        EditText paswordEdittext = (EditText) ResourceUtils.findViewByName(context,"ld_password",contentView);
        Button button = (Button)ResourceUtils.findViewByName(context,"ld_submit_btn",contentView);

        // Concatenating with an empty string turns a null argument into the text null rather than
        // passing null to setHint.
        userNameEditText.setHint(username+"");
        paswordEdittext.setHint(psw+"");

        TextView bindPhoneTextView = (TextView) ResourceUtils.findViewByName(context,"bind_phone_text",contentView);
        TextView descText = (TextView) ResourceUtils.findViewByName(context,"desc_text",contentView);
        bindPhoneTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        bindPhoneTextView.getPaint().setAntiAlias(true);//抗锯齿
        bindPhoneTextView.setOnClickListener(new BindPhoneClickListener(this, context, registerListener));

        // The capture happens before setContentView, so the bitmap comes from the detached view
        // that captureView lays out itself.
        if (PermissionUtil.hasPermission(context,"android.permission.WRITE_EXTERNAL_STORAGE")) {
            Bitmap bitmap = captureView(contentView);
            boolean isSuccess = ScreenshotUtils.saveScreenshot(context,username,bitmap);
            // If the save fails or the permission is missing, the description text is replaced.
            if (!isSuccess){
                descText.setText("");
            }
        }else {
            descText.setText("");
        }


        button.setOnClickListener(new ConfirmButtonListener(this));
        this.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // The constructor shows the dialog itself, so callers only need to construct it.
        show();
    }

    /**
     * Gives a view that is not attached to a window its natural size and returns its drawing
     * cache; unspecified measure specs let each child take whatever size it asks for.
     */
    private Bitmap captureView(View view) {
        view.destroyDrawingCache();
        // 测量View视图的尺寸
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 评估测量尺寸列表。调用layout()方法将view分配子控件的位置以及大小
        view.setBackgroundColor(0);
        // Layout has to follow measure because it uses the measured width and height; skipping it
        // would leave the view with no size to draw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        // 获得一个创建好的位图对象
        return view.getDrawingCache(true);
    }

    /**
     * Hides rather than dismisses, so the dialog stays alive until the receiver dismisses it after
     * the broadcast.
     */
    final void registerBindPhoneReceiver() {
        hide();
        bindPhoneReceiver = new BindPhoneReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ld.sdk.bind.phone");
        context.registerReceiver(bindPhoneReceiver, intentFilter);
    }

    public static class BindPhoneReceiver extends BroadcastReceiver {

        final ScreenshotTipsDialog dialog;

        public BindPhoneReceiver(ScreenshotTipsDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (dialog.clickListener != null) {
                // A fresh view is passed because the listener takes one and no real view was
                // clicked.
                dialog.clickListener.onClick(new View(context));
            }
            if (dialog.context != null) {
                // Unregisters before dismissing, so later broadcasts no longer reach this
                // receiver.
                dialog.context.unregisterReceiver(dialog.bindPhoneReceiver);
            }
            dialog.dismiss();
        }
    }
}
