/*
 * Outcomes of a Twitter share, with authorization failure kept apart from other failures.
 */
package com.brinotec.sdk.lib.share.twitter;

public interface ITwitterShareCallback {
    void onSuccess();

    void onAuthFailed();

    void onCancelled();

    void onFailed(Exception e);
}
