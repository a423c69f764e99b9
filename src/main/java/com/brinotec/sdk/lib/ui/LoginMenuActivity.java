/*
 * Login menu. It marks the method used last time, then hands the chosen platform (Apple, Google,
 * inherit or visitor) to the helper YYSDKManager returns. An int "platform" extra starts that
 * login right away. The helper is kept so onActivityResult can forward results to it. Closing,
 * back, and destruction with cancelOnDestroy set report a cancelled login with code 1000001 via
 * YYSDKManager.onLogin.
 */
package com.brinotec.sdk.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinotec.base.util.ToastUtil;
import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.api.AccountApi;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.platform.Platform;
import com.brinotec.sdk.lib.platform.PlatformHelper;

/**
 * 登录菜单
 */
public class LoginMenuActivity extends BaseActivity {

    private PlatformHelper platformHelper;

    private View appleMark;
    private View googleMark;
    private View inheritMark;
    private View visitorMark;

    private void initMarks() {
        appleMark = findViewById(R.id.yy_tv_id_apple_login_mark);
        googleMark = findViewById(R.id.yy_tv_id_google_login_mark);
        inheritMark = findViewById(R.id.yy_tv_id_inherit_login_mark);
        visitorMark = findViewById(R.id.yy_tv_id_visitor_login_mark);

        // Only the mark whose key equals the stored type is shown. For example, "google" shows
        // googleMark and hides the other three, and an unknown type hides all four.
        String loginType = AccountApi.get().getLastLoginType();
        setMarkVisible(appleMark, "apple", loginType);
        setMarkVisible(googleMark, "google", loginType);
        setMarkVisible(inheritMark, "inherit", loginType);
        setMarkVisible(visitorMark, "visitor", loginType);
    }

    private void setMarkVisible(View mark, String platform, String loginType) {
        // equals is called on the constant, so a null loginType simply hides the mark.
        mark.setVisibility(platform.equals(loginType) ? View.VISIBLE : View.GONE);
    }

    private void loginPlatform(Platform platform) {
        // Kept in a field for onActivityResult. When no helper is returned, the tap does nothing.
        platformHelper = YYSDKManager.get().getPlatformHelper(platform);
        if (platformHelper != null) {
            platformHelper.login(this);
        }
    }

    void onLoginCancelled() {
        String msg = YYSDKManager.get().getString(R.string.yy_string_login_cancelled);
        ToastUtil.showToast(msg);
        YYSDKManager.get().onLogin(false, null, SDKError.create(1000001, msg));
    }

    public void onClickClose(View view) {
        finish();
        onLoginCancelled();
    }

    public void onClickAppleLogin(View view) {
        loginPlatform(Platform.APPLE);
    }

    public void onClickGoogleLogin(View view) {
        loginPlatform(Platform.GOOGLE);
    }
    
    public void onClickInheritLogin(View view) {
        loginPlatform(Platform.INHERIT);
    }

    public void onClickVisitorLogin(View view) {
        loginPlatform(Platform.VISITOR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yy_activity_login_menu);
        initMarks();

        Intent intent = getIntent();
        Platform loginPlatform = null;
        if (intent != null) {
            int loginPlatformType = intent.getIntExtra("platform", -1);
            // -1 means the extra is absent; a value that fromInteger maps to null also skips the
            // automatic login.
            if (loginPlatformType != -1) {
                loginPlatform = Platform.fromInteger(loginPlatformType);
            }
        }
        if (loginPlatform != null) {
            loginPlatform(loginPlatform);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platformHelper = null;
        // cancelOnDestroy is inherited from BaseActivity; when it is set, destroying the menu
        // alone reports a cancelled login.
        if (cancelOnDestroy) {
            onLoginCancelled();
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
        onLoginCancelled();
    }
}
