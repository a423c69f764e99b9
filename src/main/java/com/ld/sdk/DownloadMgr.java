/*
 * Downloads one installer package at a time. startDownload cancels any running task, picks a file
 * name and folder, and enqueues a new download whose events go through DownloadCallbackAdapter.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.account.api.UpdateDownloadListener;
import com.ld.sdk.okdownload.DownloadTask;

import java.io.File;

/**
 * 安装包下载
 */
public class DownloadMgr {

    private static DownloadMgr instance;

    UpdateDownloadListener listener;

    private DownloadTask task;

    public static synchronized DownloadMgr getInstance() {
        if (instance == null) {
            instance = new DownloadMgr();
        }
        return instance;
    }

    public void startDownload(Context context, String url, UpdateDownloadListener listener) {
        cancel();
        this.listener = listener;
        String name = url.substring(url.lastIndexOf('/') + 1);
        // The last path segment is kept only if it ends in .apk. An address such as .../get?id=3,
        // or one ending in a slash, falls back to ld_download.apk.
        if (!name.endsWith(".apk")) {
            name = "ld_download.apk";
        }
        File dir = context.getExternalFilesDir("apk");
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        task = new DownloadTask.Builder(url, dir).setFilename(name).build();
        task.enqueue(new DownloadCallbackAdapter(this));
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
