/*
 * Outcomes of a Facebook share: success, cancellation, or failure with its exception.
 */
package com.brinotec.sdk.lib.share.facebook;

public interface IFacebookShareCallback {
    void onSuccess();

    void onCancelled();

    void onFailed(Exception e);
}
