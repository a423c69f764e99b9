/*
 * Builds an agreement-consent panel from the ld_agreement_agree_layout resource. Its two text
 * labels and its confirm and cancel buttons all report clicks to the single listener passed in.
 * That listener tells them apart by their Integer tags.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ld.sdk.common.util.ResourceUtils;

public class WxQqLoginView extends LoginPanel {
    public WxQqLoginView(Activity context, View.OnClickListener onClickListener) {
        super(context, "ld_agreement_agree_layout");
        bindViews(context, onClickListener);
    }

    private void bindViews(Activity context, View.OnClickListener listener) {
        TextView show_agreement = (TextView) ResourceUtils.findView(context, "show_agreement", contentView);
        // Tag 33 marks the agreement label and 35 the privacy-policy label; the caller's listener
        // switches on these values.
        show_agreement.setTag(33);
        show_agreement.setOnClickListener(listener);
        // Turns on anti-aliasing for the label's text paint.
        show_agreement.getPaint().setAntiAlias(true);
        TextView privacy_policy = (TextView) ResourceUtils.findView(context, "privacy_policy", contentView);
        privacy_policy.setTag(35);
        privacy_policy.setOnClickListener(listener);
        privacy_policy.getPaint().setAntiAlias(true);

        // Confirm is tagged 111 and cancel 112, both sharing the labels' listener.
        Button confirm = (Button) ResourceUtils.findView(context, "confirm_btn", contentView);
        Button cancel = (Button) ResourceUtils.findView(context, "cancel_btn", contentView);
        cancel.setOnClickListener(listener);
        cancel.setTag(112);
        confirm.setOnClickListener(listener);
        confirm.setTag(111);
    }

}
