/*
 * Runs Apple sign-in for both login and bind through the same web activity and request code. A
 * binding flag records which flow started. onActivityResult then sends the returned code and
 * id_token to the matching server call, or reports a failure to YYSDKManager.
 */
package com.brinotec.sdk.lib.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.ui.AppleLoginWebActivity;

import java.util.HashMap;
import java.util.Map;

/** Apple登录/绑定: AppleLoginWebActivity取得code与id_token */
public class ApplePlatformHelper extends PlatformHelper {
    /**
     * Identifies the Apple activity's result; any other request code is ignored.
     */
    static final int REQUEST_CODE = 0x7906;
    /**
     * Set by the last login or bind call. A new call overwrites it, so only one Apple flow can be
     * pending at a time.
     */
    private boolean binding;

    public ApplePlatformHelper(Application application) {
        super(application, Platform.APPLE);
    }

    @Override
    public void login(Activity activity) {
        binding = false;
        activity.startActivityForResult(new Intent(activity, AppleLoginWebActivity.class), REQUEST_CODE);
    }

    @Override
    public void bind(Activity activity) {
        binding = true;
        activity.startActivityForResult(new Intent(activity, AppleLoginWebActivity.class), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // RESULT_FIRST_USER is the answer that carries the credential extras. The extras are
        // copied as given, and null values are later left out of the form by ServerApi.
        if (resultCode == Activity.RESULT_FIRST_USER) {
            Map<String, String> credential = new HashMap<>();
            credential.put("code", data.getStringExtra("code"));
            credential.put("id_token", data.getStringExtra("id_token"));
            if (binding) {
                bindOnServer(credential);
            } else {
                loginOnServer(credential);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            SDKError error = SDKError.create(-1, "apple auth returned no token");
            if (binding) {
                YYSDKManager.get().onBind(false, null, error);
            } else {
                YYSDKManager.get().onLogin(false, null, error);
            }
        }
    }
}
