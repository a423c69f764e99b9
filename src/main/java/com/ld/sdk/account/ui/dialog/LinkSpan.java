/*
 * Clickable span over each agreement label in the agreement dialog's text; a click opens that
 * label's page at the stored address through the SDK manager.
 */
package com.ld.sdk.account.ui.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.utils.Utils;

class LinkSpan extends ClickableSpan {
    final UserAgreementDialog dialog;
    final String type;
    final String url;

    LinkSpan(UserAgreementDialog dialog, String type, String url) {
        this.dialog = dialog;
        this.type = type;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Drops a click that comes too soon after the previous one, so a double tap opens only one
        // page.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Each page has two bracket styles because the main text and the confirm text label their
        // links differently; any other label does nothing.
        if (this.type.equals("【用户协议】") || this.type.equals("《用户协议》")) {
            LdSdkManger.getInstance().jumpPage(this.dialog.context, this.url, 33);
        } else if (this.type.equals("【隐私协议】") || this.type.equals("《隐私协议》")) {
            LdSdkManger.getInstance().jumpPage(this.dialog.context, this.url, 35);
        } else if (this.type.equals("【第三方信息共享清单】")) {
            LdSdkManger.getInstance().jumpPage(this.dialog.context, this.url, 36);
        }
    }
}
