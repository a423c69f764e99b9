// Stand-in for the LD SDK's repackaged OkDownload (com.liulishuo.okdownload, obfuscated): the listener of a task.
// a = started, b = completed, c = canceled, d = warn; the stand-in calls them on the main thread as OkDownload does.
package com.ld.sdk.okdownload.core.listener;

import com.ld.sdk.okdownload.DownloadTask;
import com.ld.sdk.okdownload.core.cause.ResumeFailedCause;

public abstract class DownloadListener3 {

    protected abstract void a(DownloadTask task);

    protected abstract void b(DownloadTask task);

    protected abstract void c(DownloadTask task);

    protected abstract void error(DownloadTask task, Exception realCause);

    protected abstract void d(DownloadTask task);

    public abstract void retry(DownloadTask task, ResumeFailedCause cause);

    public abstract void connected(DownloadTask task, int blockIndex, long contentLength, long currentOffset);

    public abstract void progress(DownloadTask task, long currentOffset, long totalLength);

    public void taskStart(DownloadTask task) {
        a(task);
    }

    public void taskEnd(DownloadTask task, Exception cause, boolean canceled) {
        if (canceled) {
            c(task);
        } else if (cause != null) {
            error(task, cause);
        } else {
            b(task);
        }
    }
}
