/*
 * Message dialog whose body text turns web URLs into links that open when tapped.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;

/**
 * 带外链的弹窗：消息里的链接可点击打开
 */
public class OutLinkDialog extends MessageDialog {
    public OutLinkDialog(Context context) {
        super(context);
    }

    public void show(String title, String message) {
        setContent(title, "确定", "");
        // Link detection and the movement method are set before setDesc, so the URLs in the
        // message become clickable when the text is applied.
        descText.setAutoLinkMask(Linkify.WEB_URLS);
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        setDesc(message);
    }
}
