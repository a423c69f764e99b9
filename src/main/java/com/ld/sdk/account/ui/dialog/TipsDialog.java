/*
 * Exit-confirmation dialog with close, exit and download buttons; each button's listener reads
 * this dialog's callback fields at click time. When a file-existence check passes and the init
 * result has a nonzero store game id, the dialog starts with its QR layout and requests game info.
 * The reply then either fills the QR image or switches to the error layout. The back key is
 * consumed, and touches outside do not close the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.common.util.DialogContentUtils;
import com.ld.sdk.common.util.ResourceUtils;

public class TipsDialog extends Dialog{
    /**
     * Package-visible so the click listeners can read them; a null field is skipped when its
     * button is clicked.
     */
    LogoutCallback logoutListener;
    DownloadCallback downloadListener;
    CloseCallback closeListener;

    public TipsDialog(final Context context) {
        super(context, ResourceUtils.getResourceId(context, "style", "KKKDialog"));
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //填充dialog布局
        View contentView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context,"layout","ld_dialog_tips"),null);
        // Must run before the dialog-level findViewById for the close button, which searches the
        // content set here.
        setContentView(contentView);

        LinearLayout dialogContentLayout = (LinearLayout)ResourceUtils.findViewByName(context,"dialog_content_layout",contentView);
        DialogContentUtils.adjustContentLayout(context,dialogContentLayout);
        //关闭弹窗按钮
        ImageView closeBtn = (ImageView)findViewById(ResourceUtils.getResourceId(context,"","kkk_dialog_close"));
        //二维码图片
        ImageView qrImageView = contentView.findViewById(ResourceUtils.getResourceId(context,"","image_ad"));
        //退出按钮
        Button exitButton = contentView.findViewById(ResourceUtils.getResourceId(context,"","exit"));
        //下载助手按钮
        Button downloadApp = contentView.findViewById(ResourceUtils.getResourceId(context,"","download_app"));
        //退出提示文案
        View exitHintTextView = ResourceUtils.findViewByName(context,"exit_hint",contentView);
        //二维码图片布局
        View qrCodeLayout = ResourceUtils.findViewByName(context,"qrcode_layout",contentView);
        //标题
        TextView titleTextView = (TextView)ResourceUtils.findViewByName(context,"title_tv",contentView);

        final InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        // The init result may be null, hence the check; a zero store game id skips the fetch and
        // shows the error layout.
        if(ScreenFitUtils.isFileExists() && initResult != null && initResult.ldStoreGameId != 0){
            // Shows the QR area before the game info reaches the listener; the listener falls back
            // to the error layout if no data arrives.
            setViewsVisibility(titleTextView,exitHintTextView,qrCodeLayout,false);
            AccountApiImpl.getInstance().getGiftData(new GameInfoQrListener(this, qrImageView, titleTextView, exitHintTextView, qrCodeLayout));
        }else{
            setViewsVisibility(titleTextView,exitHintTextView,qrCodeLayout,true);
        }

        //关闭事件按钮
        closeBtn.setOnClickListener(new CloseClickListener(this));
        //退出按钮事件
        exitButton.setOnClickListener(new LogoutClickListener(this));
        //下载助手按钮事件
        downloadApp.setOnClickListener(new DownloadClickListener(this));

    }

    /**
     * isError true hides the title while keeping its space, removes the QR area and shows the exit
     * hint; false does the reverse.
     */
    final void setViewsVisibility(View titleTextView,View exitHintTextView,View qrCodeLayout,boolean isError){
        titleTextView.setVisibility(isError?View.INVISIBLE:View.VISIBLE);
        qrCodeLayout.setVisibility(isError?View.GONE:View.VISIBLE);
        exitHintTextView.setVisibility(isError?View.VISIBLE:View.GONE);
    }

    public void setLogoutListener(LogoutCallback listener){
        logoutListener = listener;
    }

    public void setCloseListener(CloseCallback listener){
        closeListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open until one of its buttons is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
