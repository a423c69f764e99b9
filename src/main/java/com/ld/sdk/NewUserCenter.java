/*
 * Shows a full-screen dialog for the web user center. The constructor inflates the layout, sizes
 * the window to the activity's display, shows it at once and posts a task that attaches the
 * WebView to the content layout. Back presses go to the page's JavaScript instead of closing the
 * dialog, and a soft-keyboard listener stays registered until the dialog closes. dismiss empties
 * the content layout, clears dimming on the activity window and removes the listener before the
 * real dismiss.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ld.sdk.report.LogReporter;
import com.ld.sdk.common.util.ResourceUtils;
import com.ld.sdk.common.util.SoftKeyBoardListener;
import com.ld.sdk.common.util.SoftKeyBoardManager;

public class NewUserCenter extends Dialog {

    Activity mActivity;
    WebView mWebView;
    RelativeLayout contentLayout;
    int mDialogWidth;
    int mDialogHeight;
    /**
     * Kept in a field so the same instance can be removed in superDismiss.
     */
    private final SoftKeyBoardListener listener = new KeyboardListener(this);

    public NewUserCenter(Activity activity) {
        super(activity, ResourceUtils.getIdentifier(activity, "style", "user_center_dialog"));
        mActivity = activity;
        View contentView = ResourceUtils.inflateLayout(activity, "ld_h5_user_center_layout");
        contentLayout = (RelativeLayout) ResourceUtils.findView(activity, "tv_content", contentView);
        setDialog(contentView, activity);
        // Posted, so the WebView is attached after the constructor returns, when the content
        // view's queue reaches the task.
        contentView.post(new AttachWebViewTask(this));
        LogReporter.getInstance().reportPage(activity,"悬浮窗-主页");
        // This runs after setDialog, which has already called show(), so the listener is added to
        // a visible dialog.
        mSoftKeyBroadManager = new SoftKeyBoardManager(contentView);
        mSoftKeyBroadManager.addListener(listener);
    }

    public void superDismiss(){
        // The activity window is touched only while the activity is not finishing.
        if (mActivity != null && !mActivity.isFinishing()){
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (mSoftKeyBroadManager != null) {
            mSoftKeyBroadManager.removeListener(listener);
        }
        super.dismiss();
    }
    @Override
    public void onBackPressed() {
        // Back never closes the dialog here; the page's onBackPressed() script decides.
        UserAccountMgr.getInstance().callJavascript("onBackPressed()");
    }

    @Override
    public void dismiss() {
        // Removes the WebView and any other children before dismissing.
        contentLayout.removeAllViews();
        superDismiss();

    }

    private void setDialog(View contentView, Activity activity) {
        setContentView(contentView);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.START);
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The size set here is overwritten by the attributes below, which use the full display
            // width and height in pixels.
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            mDialogWidth = activity.getResources().getDisplayMetrics().widthPixels;
            mDialogHeight = activity.getResources().getDisplayMetrics().heightPixels;
            lp.width = mDialogWidth;
            lp.height = mDialogHeight;
            lp.gravity = Gravity.START;
            lp.horizontalMargin = 0f;
            dialogWindow.setAttributes(lp);
            // The open animation depends on orientation: from the bottom in portrait, from the
            // left otherwise.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialogWindow.setWindowAnimations(ResourceUtils.getIdentifier(activity, "style", "AnimBottom"));
            } else {
                dialogWindow.setWindowAnimations(ResourceUtils.getIdentifier(activity, "style", "AnimLeft"));
            }
        }
        // The dialog is shown as part of construction, and the dismiss listener is attached right
        // after showing it.
        show();
        setOnDismissListener(new DialogDismissListener(this));

    }
    private SoftKeyBoardManager mSoftKeyBroadManager;

}
