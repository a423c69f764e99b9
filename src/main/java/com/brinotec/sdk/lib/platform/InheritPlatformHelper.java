/*
 * Signs in with an inheritance code and password. login opens InheritInputActivity for a result;
 * the host activity must forward that result to onActivityResult, which packs both fields into a
 * credential map and sends it through loginOnServer.
 */
package com.brinotec.sdk.lib.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brinotec.sdk.lib.ui.InheritInputActivity;

import java.util.HashMap;
import java.util.Map;

/** 引继码登录: InheritInputActivity输入引继码与密码 */
public class InheritPlatformHelper extends PlatformHelper {
    static final int REQUEST_CODE = 0x7907;

    public InheritPlatformHelper(Application application) {
        super(application, Platform.INHERIT);
    }

    @Override
    public void login(Activity activity) {
        activity.startActivityForResult(new Intent(activity, InheritInputActivity.class), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only RESULT_FIRST_USER counts as a filled form. RESULT_OK, RESULT_CANCELED or another
        // request code return without any login callback.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_FIRST_USER) {
            Map<String, String> credential = new HashMap<>();
            credential.put("inherit_code", data.getStringExtra("inherit_code"));
            credential.put("inherit_pwd", data.getStringExtra("inherit_pwd"));
            loginOnServer(credential);
        }
    }
}
