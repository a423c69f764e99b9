/*
 * Request callback that passes a page request's code and message to that page's onResult, so each
 * page decides whether to finish or move on.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.listener.RequestListener;

/**
 * 页面提交（找回密码、绑定手机、验证手机……）的结果交回本页
 */
class PageResultListener implements RequestListener {

    final LoginPanel page;

    PageResultListener(LoginPanel page) {
        this.page = page;
    }

    @Override
    public void callback(int code, String msg) {
        page.onResult(code, msg);
    }
}
