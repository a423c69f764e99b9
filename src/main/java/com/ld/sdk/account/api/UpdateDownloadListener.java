/*
 * Reports download progress as a percentage and byte counts, the finished file's path, or an
 * error.
 */
package com.ld.sdk.account.api;

public interface UpdateDownloadListener {
    void complete(String path);

    void progress(int percent, long current, long total);

    void error();
}
