/*
 * Relays download events to an install dialog. Progress drives its progress bar. Completion with a
 * path stores the path and starts installation; completion without one shows a toast. The dialog
 * is dismissed in both cases.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.api.UpdateDownloadListener;
import com.ld.sdk.common.util.LdToastUitl;

class ApkDownloadListener implements UpdateDownloadListener {
    final ApkInstallDialog owner;

    ApkDownloadListener(ApkInstallDialog installDialog) {
        owner = installDialog;
    }

    @Override
    public void complete(String path) {
        // A null path is treated as a failed download.
        if (path != null) {
            owner.apkPath = path;
            owner.onDownloadComplete(owner.apkPath);
            // dismiss on ApkInstallDialog also cancels the download manager and unregisters the
            // package receiver.
            owner.dismiss();
        } else {
            LdToastUitl.ToastMessage(owner.getContext(), "安装出错");
            owner.dismiss();
        }
    }

    @Override
    public void progress(int percent, long current, long total) {
        owner.progressBar.setCurrentNum(percent);
    }

    @Override
    public void error() {
    }
}
