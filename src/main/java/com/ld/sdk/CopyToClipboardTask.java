/*
 * Copies the given text to the system clipboard as a plain-text clip, reaching the clipboard
 * service through the JS bridge's context.
 */
package com.ld.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

class CopyToClipboardTask implements Runnable {
    final NewUserCenterJs jsBridge;
    final String text;
    CopyToClipboardTask(NewUserCenterJs jsBridge, String text) {
        this.jsBridge = jsBridge;
        this.text = text;
    }

    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager) jsBridge.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService may return null, and then nothing is copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
