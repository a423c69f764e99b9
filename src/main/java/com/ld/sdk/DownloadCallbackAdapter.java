/*
 * Forwards three download events to the owning DownloadMgr's listener: error, progress, and b,
 * which hands over a path or null. The other callbacks do nothing. Each forward is skipped while
 * that listener is null.
 */
package com.ld.sdk;

import com.ld.sdk.okdownload.DownloadTask;
import com.ld.sdk.okdownload.core.cause.ResumeFailedCause;
import com.ld.sdk.okdownload.core.listener.DownloadListener3;

class DownloadCallbackAdapter extends DownloadListener3 {

    final DownloadMgr outer;

    DownloadCallbackAdapter(DownloadMgr outer) {
        this.outer = outer;
    }

    @Override
    protected void a(DownloadTask task) {

    }

    @Override
    protected void b(DownloadTask task) {
        if (null != outer.listener) {
            // The path of task.m() is passed when it is non-null; otherwise complete receives
            // null.
            if (null != task.m()) {
                outer.listener.complete(task.m().getPath());
            } else {
                outer.listener.complete(null);
            }

        }
    }

    @Override
    protected void c(DownloadTask task) {

    }

    @Override
    protected void error(DownloadTask task, Exception realCause) {
        if (null != outer.listener) {
            outer.listener.error();
        }
    }

    @Override
    protected void d(DownloadTask task) {

    }

    @Override
    public void retry(DownloadTask task, ResumeFailedCause cause) {

    }

    @Override
    public void connected(DownloadTask task, int blockIndex, long contentLength, long currentOffset) {

    }

    @Override
    public void progress(DownloadTask task, long currentOffset, long totalLength) {
        // The ratio is taken in float before truncation, so 512 of 2048 bytes gives 25. A total of
        // 0 makes NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        int progress = (int) ((float) currentOffset / totalLength * 100);
        if (null != outer.listener) {
            outer.listener.progress(progress, currentOffset, totalLength);
        }
    }
}
