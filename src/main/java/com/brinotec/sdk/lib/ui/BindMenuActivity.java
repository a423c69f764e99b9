/*
 * Shows the account-binding menu and hands the chosen platform to the helper that YYSDKManager
 * returns for it. An int "platform" extra in the launch intent starts binding at once, without a
 * tap. The helper is kept so onActivityResult can forward results from screens it started.
 * Closing, pressing back, or being destroyed with cancelOnDestroy set reports a cancelled bind
 * with error code 1000001 through YYSDKManager.onBind.
 */
package com.brinotec.sdk.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinotec.base.util.ToastUtil;
import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.platform.Platform;
import com.brinotec.sdk.lib.platform.PlatformHelper;

/**
 * 平台绑定菜单
 */
public class BindMenuActivity extends BaseActivity {

    private PlatformHelper platformHelper;

    private void bindPlatform(Platform platform) {
        // Stored in a field because results from activities the helper starts come back through
        // onActivityResult. When no helper is returned, the tap does nothing.
        platformHelper = YYSDKManager.get().getPlatformHelper(platform);
        if (platformHelper != null) {
            platformHelper.bind(this);
        }
    }

    void cancelBind() {
        String msg = YYSDKManager.get().getString(R.string.yy_string_bind_cancelled);
        ToastUtil.showToast(msg);
        YYSDKManager.get().onBind(false, null, SDKError.create(1000001, msg));
    }

    public void onClickClose(View view) {
        finish();
        cancelBind();
    }

    public void onClickAppleBind(View view) {
        bindPlatform(Platform.APPLE);
    }

    public void onClickGoogleBind(View view) {
        bindPlatform(Platform.GOOGLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yy_activity_bind_menu);

        Intent intent = getIntent();
        Platform bindPlatform = null;
        if (intent != null) {
            // -1 marks a missing extra. Any other value goes through Platform.fromInteger, and a
            // null result there skips auto-binding.
            int bindPlatformType = intent.getIntExtra("platform", -1);
            if (bindPlatformType != -1) {
                bindPlatform = Platform.fromInteger(bindPlatformType);
            }
        }
        if (bindPlatform != null) {
            bindPlatform(bindPlatform);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platformHelper = null;
        // cancelOnDestroy is inherited from BaseActivity; when it is set, destruction alone
        // reports a cancelled bind.
        if (cancelOnDestroy) {
            cancelBind();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (platformHelper != null) {
            platformHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelBind();
    }
}
