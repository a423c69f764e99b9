// Stand-in for the LD SDK's repackaged OkDownload (com.liulishuo.okdownload, obfuscated): one HTTP download into a
// file, on a worker thread, with the listener called on the main thread. m() is the obfuscated getFile().
package com.ld.sdk.okdownload;

import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.okdownload.core.listener.DownloadListener3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    private final String url;
    private final File file;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener3 listener;
    private volatile boolean canceled;

    DownloadTask(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public File m() {
        return file;
    }

    public void enqueue(DownloadListener3 listener) {
        this.listener = listener;
        // Each enqueue starts its own thread, where OkDownload queues tasks in a shared dispatcher
        // that caps how many run at once.
        new Thread(this, "okdownload").start();
    }

    public void cancel() {
        canceled = true;
    }

    @Override
    public void run() {
        post(() -> listener.taskStart(this));
        Exception cause = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            // Always block 0 and offset 0: the stub downloads the whole body from the start over
            // one connection, where OkDownload can split blocks and resume.
            post(() -> listener.connected(this, 0, total, 0));
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; !canceled && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    final long current = done;
                    post(() -> listener.progress(this, current, total));
                }
            }
        } catch (Exception e) {
            cause = e;
        } finally {
            if (connection != null) connection.disconnect();
        }
        if (canceled) file.delete();
        final Exception end = cause;
        post(() -> listener.taskEnd(this, end, canceled));
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    public static class Builder {
        private final String url;
        private final File parent;
        private String filename;

        public Builder(String url, File parent) {
            this.url = url;
            this.parent = parent;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(url, new File(parent, filename));
        }
    }
}
