/*
 * Download-button handler for the tips dialog: it cancels the dialog if it is still showing, then
 * notifies the download callback when one is set.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final TipsDialog dialog;

    DownloadClickListener(TipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.isShowing()) {
            this.dialog.cancel();
        }
        if (this.dialog.downloadListener != null) {
            this.dialog.downloadListener.onDownload();
        }
    }
}
