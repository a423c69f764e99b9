/*
 * Passes the user's agreement decision unchanged to the wrapped callback, keeping a reference to
 * the SdkApiImpl that created it.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.UserEmpowerCallback;

class UserEmpowerCallbackWrapper implements UserEmpowerCallback {
    final UserEmpowerCallback callback;
    final SdkApiImpl outer;

    UserEmpowerCallbackWrapper(SdkApiImpl outer, UserEmpowerCallback callback) {
        this.outer=outer;
        this.callback = callback;
    }

    @Override
    public void callback(boolean agree) {
        callback.callback(agree);
    }
}
