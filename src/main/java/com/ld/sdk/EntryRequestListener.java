/*
 * Relays an entry request's code and message unchanged to the game's EntryCallback. It does
 * nothing when no callback was supplied.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.listener.RequestListener;

class EntryRequestListener implements RequestListener {

    final SdkApiImpl outer;
    final EntryCallback callback;

    EntryRequestListener(SdkApiImpl outer, EntryCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void callback(int requestCode, String message) {
        if (callback != null) {
            callback.callback(requestCode, message);
        }
    }
}
