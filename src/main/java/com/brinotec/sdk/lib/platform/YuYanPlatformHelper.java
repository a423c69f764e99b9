/*
 * Signs in through an OAuth2 page on the SDK's own server. login opens the page in YYSDKManager's
 * web view; once the view reaches the return address, it takes the code query parameter from that
 * address and sends it through loginOnServer.
 */
package com.brinotec.sdk.lib.platform;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.brinotec.base.job.Action;
import com.brinotec.base.net.NetConfig;
import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.callback.SDKError;

import java.util.HashMap;
import java.util.Map;

/** 语言账号登录: YY服务器的OAuth2网页登录, 返回地址带code */
public class YuYanPlatformHelper extends PlatformHelper {
    public YuYanPlatformHelper(Application application) {
        super(application, Platform.YU_YAN);
    }

    @Override
    public void login(Activity activity) {
        String host = NetConfig.getInstance().getBaseHost();
        String returnUrl = host + "/yy/oauth2/return";
        // Uri.encode percent-encodes the return address, so its colon and slashes travel as a
        // single redirect_uri query value.
        String startUrl = host + "/yy/oauth2/authorize?project_id=" + YYSDKManager.get().getProjectId()
                + "&redirect_uri=" + Uri.encode(returnUrl);
        YYSDKManager.get().requestOAuth2WebView(activity, startUrl, returnUrl, null, new Action<String>() {
            @Override
            public void call(String url) {
                String code = url == null ? null : Uri.parse(url).getQueryParameter("code");
                // A null address, or one without a non-empty code, is reported as a login failure
                // with code 1000001 and the cancelled message, and no server call is made.
                if (TextUtils.isEmpty(code)) {
                    YYSDKManager.get().onLogin(false, null, SDKError.create(1000001,
                            YYSDKManager.get().getString(R.string.yy_string_login_cancelled)));
                    return;
                }
                Map<String, String> credential = new HashMap<>();
                credential.put("code", code);
                loginOnServer(credential);
            }
        });
    }
}
