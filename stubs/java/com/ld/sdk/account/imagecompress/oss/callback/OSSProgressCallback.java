/* Stand-in for the repackaged Aliyun OSS SDK (com.alibaba.sdk.android.oss.callback.OSSProgressCallback): upload progress callback. */
package com.ld.sdk.account.imagecompress.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
