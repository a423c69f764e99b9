/*
 * Confirmation dialog for deleting a saved login record, with the username highlighted inside the
 * question.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;

import com.ld.sdk.common.util.CommonUtils;

public class OwnerDialog extends MessageDialog {

    /**
     * Starts false and is set only by onConfirm, so closing the dialog any other way leaves it
     * false.
     */
    boolean confirmed = false;

    public OwnerDialog(Context context) {
        super(context);
    }

    /**
     * Does not call show(), so the caller must show the dialog. The callback is wired through a
     * dismiss listener.
     */
    public void showDeleteConfirm(final String username, final BooleanCallback callback) {
        setOnDismissListener(new DismissCallbackListener(this,callback));
        // The title is left empty. The description is filled in afterwards by the highlight call.
        setContent("", "确定", "取消");
        hideClose();
        String text = "确定删除帐号 " + username + " 的登录记录？";
        CommonUtils.setHighlightText(descText, username,text);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Set after the parent's confirm handling has run.
        confirmed = true;
    }
}
