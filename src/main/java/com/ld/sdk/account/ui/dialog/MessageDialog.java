/*
 * A two-button message dialog with title, description and close icon that is shown as soon as it
 * is constructed. initViews inflates the layout, styles both buttons and calls show() before the
 * constructor returns. It also attaches default listeners that call the overridable onCancel or
 * onConfirm hook and then dismiss. Callers fill the text afterwards, updating views that are
 * already on screen. onCreate runs on that first show and narrows the window to a fraction of the
 * screen width. The fraction depends on orientation and on ScreenFitUtils.isFileExists().
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.common.util.AppUtil;
import com.ld.sdk.common.util.ResourceUtils;

/**
 * 消息窗口
 */
public class MessageDialog extends Dialog {

    //标题
    private TextView titleText;
    //描述
    public TextView descText;
    //关闭按钮
    private ImageView closeImage;
    //确定按钮
    private Button confirmButton;
    //取消按钮
    private Button cancelButton;
    //取消的监听
    private View.OnClickListener cancelListener = new CancelClickListener(this);
    //确认点击的监听
    private View.OnClickListener confirmListener = new ConfirmClickListener2(this);

    public MessageDialog(Context context) {
        super(context, ResourceUtils.getIdentifier(context,"style","package_code_dialog_shadow"));
        initViews(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getContext().getResources();
        if (getWindow() != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // 0 means no override, and the window keeps the width from its style.
            int min = 0;
            // With the file present, a 1920-pixel-wide landscape screen gives (int)(1920 * 0.275)
            // = 528, and a 1080-wide portrait screen gives (int)(1080 * 0.65) = 702.
            if (ScreenFitUtils.isFileExists()) {
                //文件存在
                //横屏或者竖屏适配比例
                boolean land = AppUtil.isLandscape(getContext());
                if (land) {//横屏返回以横屏的宽为基准
                    min = (int) (dm.widthPixels * 0.275);
                } else {
                    min = (int) (dm.widthPixels * 0.65);
                }

            } else {
                //竖屏适配比例
                boolean land = AppUtil.isLandscape(getContext());
                // Without the file, only portrait gets a width: 1080 * 0.74 = 799.2, truncated to
                // 799. Landscape leaves min at 0.
                if (!land) {
                    min = (int) (dm.widthPixels * 0.74);
                }
            }
            if (min != 0) {
                layoutParams.width = min;
                getWindow().setAttributes(layoutParams);
            }
        }

    }

    private void initViews(Context context) {
        View  rootView = ResourceUtils.inflateLayout(context, "ld_base_dialog_layout");
        titleText = (TextView) ResourceUtils.findView(context, "dialog_title_tv", rootView);
        descText = (TextView) ResourceUtils.findView(context, "dialog_desc_tv", rootView);
         closeImage = (ImageView) ResourceUtils.findView(context, "dialog_close_img", rootView);
        confirmButton = (Button) ResourceUtils.findView(context, "dialog_confirm_button", rootView);
        cancelButton = (Button) ResourceUtils.findView(context, "dialog_cancel_button", rootView);
        // The close icon shares the cancel listener, so closing also runs onCancel.
        closeImage.setOnClickListener(cancelListener);
        cancelButton.setOnClickListener(cancelListener);
        confirmButton.setOnClickListener(confirmListener);
        styleButton(cancelButton);
        styleButton(confirmButton);
        //加入Dialog
        setContentView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Calling show() here triggers onCreate during construction, so a subclass's own field
        // initialisers have not yet run at this point.
        show();


    }

    /**
     * 设置标题和按钮文字
     */
    public void setContent(String title, String confirmText, String cancelText) {
        titleText.setText(title);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        // Empty cancel text hides the cancel button and leaves only confirm. Nothing in this class
        // makes it visible again.
        if(AppUtil.isEmpty((CharSequence) cancelText)){
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }

    /**
     * This replaces the default listener, so onConfirm and the automatic dismiss stop running
     * unless the new listener does them.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    private void styleButton(Button button) {
        button.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // FILL_AND_STROKE with a thin stroke thickens the glyphs slightly for a bolder label.
        button.getPaint().setStrokeWidth(0.15f);
        button.getPaint().setAntiAlias(true);

    }

    public void hideClose() {
        closeImage.setVisibility(View.GONE);
    }

    public void centerDesc(){
        descText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    }

    /**
     * Empty hooks for subclasses, called by the default listeners just before dismiss.
     */
    public void onConfirm(){}

    public void onCancel(){}
}
