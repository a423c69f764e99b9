/*
 * Hosts a supplied WebView in a full-screen transparent dialog. The constructor inflates the
 * layout, adds the WebView to its root frame and shows the dialog at once. onCreate, run by that
 * show, sizes the window to the display's width and height in pixels. The dialog is not cancelable
 * and ignores outside touches; the back key closes it only when close is true.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ld.sdk.common.util.ResourceUtils;

/**
 * web内容最大内容窗口Dialog
 */

public class WebViewDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //WebView宽高适配比例
        Resources resources = getContext().getResources();
        if (getWindow() != null) {
            DisplayMetrics dm = resources.getDisplayMetrics();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The sizes are read once from the display metrics when the dialog is first created.
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            layoutParams.width = w;
            layoutParams.height = h;
            getWindow().setAttributes(layoutParams);
        }
    }

    public WebViewDialog(Context context, WebView webView, boolean close) {
        super(context,  ResourceUtils.getIdentifier(context, "style", "ld_transparent_dialog"));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(ResourceUtils.getIdentifier(context, "layout", "ld_msg_webview_layout"), null);
        FrameLayout frameLayout = (FrameLayout) ResourceUtils.findView(context, "root_layout", view);
        // A null WebView leaves the dialog unbuilt and never shown.
        if (webView != null) {
            // addView throws if the WebView already has a parent, so it must be detached before it
            // is passed in.
            frameLayout.addView(webView);
            setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            setCancelable(false);
            setCanceledOnTouchOutside(false);//不可以用返回按键关闭
            show();
            // Without this listener, setCancelable(false) would leave back with no way to close
            // the dialog.
            setOnKeyListener(new WebViewKeyListener(this,close));
            return;
        }
        dismiss();
    }
}
