/*
 * Attaches the WebView held by UserAccountMgr to the user center's content layout, sizes it to the
 * dialog's width and height, and makes its background transparent.
 */
package com.ld.sdk;

import android.graphics.Color;
import android.widget.RelativeLayout;

class AttachWebViewTask implements Runnable {
    final NewUserCenter userCenter;
    AttachWebViewTask(NewUserCenter userCenter) {
        this.userCenter = userCenter;
    }

    @Override
    public void run() {
        userCenter.mWebView = UserAccountMgr.getInstance().getWebView();
        userCenter.contentLayout.addView(userCenter.mWebView);
        // The cast only works because addView has already given the WebView layout params from its
        // parent, so contentLayout must be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userCenter.mWebView.getLayoutParams();
        params.width = userCenter.mDialogWidth;
        params.height = userCenter.mDialogHeight;
        userCenter.mWebView.setLayoutParams(params);
        userCenter.mWebView.setBackgroundColor(Color.TRANSPARENT);
    }
}
