/*
 * Shows a push message as a dialog with a title, content text and an image that Picasso loads from
 * the message's image URL. The constructor only keeps the context, and showNotice builds the view
 * from the event and shows it. Tapping the image passes the dialog and event to
 * PushMessageClickListener, and the close view uses DismissClickListener2.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinonex.net.service.event.PushMsgEvent;
import com.ld.sdk.common.util.ResourceUtils;
import com.squareup.picasso.Picasso;

public class NoticeDialog extends Dialog {
    Context context;

    public NoticeDialog(Context context) {
        super(context, ResourceUtils.getIdentifier(context, "style", "package_code_dialog_shadow"));
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and sets it as the content, replacing any previous one.
     */
    public void showNotice(PushMsgEvent event) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(ResourceUtils.getIdentifier(context, "layout", "ld_notice_dialog_layout"), null);
        TextView title = (TextView) ResourceUtils.findView(context, "notice_title", view);
        TextView desc = (TextView) ResourceUtils.findView(context, "notice_desc", view);
        ImageView img = (ImageView) ResourceUtils.findView(context, "notice_img", view);
        // getMsgbody() is dereferenced for title, content and image URL without a check, so the
        // event must carry a body.
        title.setText(event.getMsgbody().getTitle());
        desc.setText(event.getMsgbody().getContent());
        Picasso.with(context)
                .load(event.getMsgbody().getImgurl())
                .into(img);
        img.setOnClickListener(new PushMessageClickListener(this, event));
        ResourceUtils.findView(context, "dialog_close", view).setOnClickListener(new DismissClickListener2(this));
        setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        show();
    }
}
