/*
 * Base for SDK activities. Each one is registered in ActivityStack from onCreate until onDestroy,
 * so they can be closed together.
 */
package com.brinotec.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * SDK页面基类: 记入ActivityStack, 以便YYSDKManager.clearRequestUICache()统一关闭
 */
public abstract class BaseActivity extends Activity {

    protected Context context;
    /** 页面销毁时是否按取消回调 */
    protected boolean cancelOnDestroy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A subclass that calls super.onCreate first already has context set and is already on the
        // stack.
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
