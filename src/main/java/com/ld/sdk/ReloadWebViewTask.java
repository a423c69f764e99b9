/*
 * Refreshes the account manager's web view. With no URL loaded yet (null or empty) it loads the
 * user-center URL; otherwise it reloads the current page.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ApiConfig;

class ReloadWebViewTask implements Runnable {
    final UserAccountMgr manager;

    ReloadWebViewTask(UserAccountMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        String url = manager.webView.getUrl();
        if (url == null || url.isEmpty()) {
            manager.webView.loadUrl(ApiConfig.getInstance().getUserCenterUrl());
        } else {
            manager.webView.reload();
        }
    }
}
