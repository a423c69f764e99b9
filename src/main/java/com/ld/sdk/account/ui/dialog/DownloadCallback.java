/*
 * Callback fired after the tips dialog's download button has cancelled it.
 */
package com.ld.sdk.account.ui.dialog;

public interface DownloadCallback {
    void onDownload();
}
