/*
 * Builds and shows an identity verification dialog with name and ID-number fields and a submit
 * button, all inside the constructor. It first closes any other SDK dialog. It then wires a text
 * watcher that enables submit, a submit listener that sends the data for verification, and a
 * dismiss listener. The dismiss listener reports status 3 to the caller unless closed was set
 * first. forced hides the close icon; the back key and outside touches can't close the dialog in
 * either mode. With a null or finishing activity no dialog is built, and the methods then do
 * nothing or return false.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.ui.stackview.weight.MyEditText;
import com.ld.sdk.common.util.ResourceUtils;

/**
 * 实名认证弹窗界面
 */

public class IdCardVerifyDialog {

    /**
     * Stays null when the constructor returns early.
     */
    private Dialog dialog;
    /**
     * 报错是否关闭了dialog，如果是的话就不重复回调3
     */
    boolean closed;
    /**
     * 是否限制不能关闭
     */
    private boolean forced;

    public IdCardVerifyDialog(Activity activity, VerifyIdCardListener callback,boolean forced) {
        // Returning here means nothing is inflated, shown or reported for an activity that can't
        // host a window.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        this.forced = forced;
        LdSdkManger.getInstance().closeDialog();
        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        View  view = layoutInflater.inflate(ResourceUtils.getIdentifier(activity,"layout","ld_login_verify_id_card"), null);
        MyEditText name = (MyEditText) ResourceUtils.findView(activity, "ld_login_account_verify_name", view);
        MyEditText id = (MyEditText) ResourceUtils.findView(activity, "ld_login_account_verify_id_card", view);
        Button submit = (Button) ResourceUtils.findView(activity, "ld_login_account_verify_submit", view);
        VerifyTextWatcher textWatcherListener = new VerifyTextWatcher(this, submit, name, id);
        name.setTextWatcherListener(textWatcherListener);
        id.setTextWatcherListener(textWatcherListener);
        submit.setOnClickListener(new VerifySubmitListener(this, name, id, submit, callback, activity));
        dialog = new Dialog(activity, ResourceUtils.getIdentifier(activity,"style", "package_code_dialog_shadow"));
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so the back key can't close it either. Within the shown code only the
        // close icon or a result in VerifyResultCallback dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView closeDialogImg = (ImageView) ResourceUtils.findView(activity, "close_dialog_img",view);
        if (this.forced){
            closeDialogImg.setVisibility(View.GONE);
        }else{
            closeDialogImg.setVisibility(View.VISIBLE);
        }
        // The listener stays attached in forced mode, where the icon is simply not visible.
        closeDialogImg.setOnClickListener(new VerifyCloseListener(this));
        // This fires on every dismissal path. That is why the result handler sets closed before
        // dismissing, so the caller doesn't also get status 3.
        dialog.setOnDismissListener(new VerifyDismissListener(this, callback));
        dialog.show();
    }

    public boolean isForced(){
        return this.forced;
    }

    public void dismissDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog!=null && dialog.isShowing();
    }
}
