/*
 * Web page panel for the agreement texts: initView sets the title from pageId, points the back
 * button at backTag and loads url. Any pageId other than the two checked first gets the third
 * title.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * 用户协议（33）/ 隐私政策（35）/ 第三方信息共享清单（36）网页
 */
public class ThirdPartyLoginView extends LoginPanel {

    public ThirdPartyLoginView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_webview_layout", listener);
    }

    /**
     * @param backTag 返回时的页面标记，0 为关闭
     */
    public void initView(Activity activity, View.OnClickListener listener, int backTag, int pageId, String url) {
        ((TextView) find("title_tv")).setText(pageId == 33 ? "用户协议" : (pageId == 35 ? "隐私政策" : "第三方信息共享清单"));
        // Back is bound again on each initView call, so its target can change between openings.
        bind("account_back", backTag, listener);
        loadPage(pageId, url);
    }
}
