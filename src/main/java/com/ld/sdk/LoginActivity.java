/*
 * Hosts the SDK's login screens in one activity by swapping LoginPanel content views into a single
 * FrameLayout through showPage. Navigation runs on integer tags: clicked views reach onClick,
 * which passes the tag to handleClick, and each case creates or reuses a panel and shows it. On
 * create, the intent's pageId extra can start image picking, request a permission, or open a page
 * through a synthetic click; without it, the auto-login or account login screen appears. The
 * activity also returns picked images by broadcast, hands third-party login results to
 * WXQQLoginMgr, and holds font scale at the default.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ld.sdk.report.LogReporter;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.stackview.AccountCompleteView;
import com.ld.sdk.account.ui.stackview.AccountFlowView;
import com.ld.sdk.account.ui.stackview.AccountRegisterView;
import com.ld.sdk.account.ui.stackview.AgreementView;
import com.ld.sdk.account.ui.stackview.AutoLoginView;
import com.ld.sdk.account.ui.stackview.BaseLoginView;
import com.ld.sdk.account.ui.stackview.BindPhoneView;
import com.ld.sdk.account.ui.stackview.CaptchaView;
import com.ld.sdk.account.ui.stackview.LoginPanel;
import com.ld.sdk.account.ui.stackview.LoginRootView;
import com.ld.sdk.account.ui.stackview.PasswordResetView;
import com.ld.sdk.account.ui.stackview.PhoneLoginView;
import com.ld.sdk.account.ui.stackview.PrivacyView;
import com.ld.sdk.account.ui.stackview.SettingsView;
import com.ld.sdk.account.ui.stackview.ThirdPartyLoginView;
import com.ld.sdk.account.ui.stackview.WxQqLoginView;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.PermissionUtil;
import com.ld.sdk.common.util.ResourceUtils;

public class LoginActivity extends Activity implements View.OnClickListener {

    private FrameLayout container;
    /**
     * The panel on screen, set only by showPage; onClick, onBackPressed, onKeyDown and
     * onTouchEvent all branch on its type.
     */
    private LoginPanel currentPage;
    /**
     * Generic panel shown for id 23; like the auto-login view, it gets a transparent container
     * background.
     */
    private LoginPanel pageView;
    private BaseLoginView loginView;
    private PhoneLoginView phoneView;
    private PasswordResetView passwordResetView;
    private AccountRegisterView registerView;
    private AccountFlowView accountFlowView;
    private AccountCompleteView completeView;
    private CaptchaView captchaView;
    private AutoLoginView autoLoginView;
    private ThirdPartyLoginView thirdPartyView;
    private AgreementView agreementView;
    private PrivacyView privacyView;
    private BindPhoneView bindPhoneView;
    private WxQqLoginView wxQqView;
    /**
     * Page to return to after the WeChat/QQ view (id 110); ids 111 and 112 show it and then clear
     * it.
     */
    private LoginPanel returnPage;
    /**
     * Taken from the launching intent and passed to ThirdPartyLoginView.
     */
    private String url;
    /**
     * Set when pickImage had to ask for storage permission, so the result for request code 90
     * resumes the pick instead of the permission-report path.
     */
    private boolean awaitingPicPick;
    /**
     * True only when the intent opened a page by pageId; onBackPressed then lets the back key
     * close the activity from ThirdPartyLoginView.
     */
    private boolean directOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        container = new FrameLayout(this);
        // Closing on an outside touch is enabled only when the host package matches the name
        // checked here; pageId 42 enables it later in any host.
        setFinishOnTouchOutside(getPackageName().equals("com.android.flysilkworm"));
        // When the intent chose a page or an action, the default login screen is skipped.
        if (handleIntentPage()) return;
        showInitialPage();
    }

    private void showInitialPage() {
        // Reset because id 2 also comes here to go back to the default screen.
        directOpen = false;
        //启动日志上报
        LogReporter.getInstance().init(getApplication());

        //是否是自动登录
        Session session = AccountFileSystem.getInstance().autoLoadUser(LoginActivity.this);
        // Auto-login needs all three: the service agreement read, a saved session, and its
        // autoLogin flag equal to 1. Otherwise the account login form is built, and loginView is
        // set.
        if (UserAccountMgr.getInstance().readServiceAgreement(LoginActivity.this) && session != null && session.autoLogin == 1) {
            autoLoginView = new AutoLoginView(LoginActivity.this, false, this);
            showPage(autoLoginView);
        } else {
            loginView = new BaseLoginView(LoginActivity.this, this);
            showPage(loginView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The answer to request code 88 is logged with the Imei labels, and storage permission is
        // asked for next whether or not it was granted.
        if (requestCode == 88) {
            //上报，获取imei权限 是否同意
            PermissionUtil.requestStoragePermission(this);
            // An empty grantResults array means the request was interrupted; it is logged as
            // refused.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogReporter.getInstance().report("Imei权限-同意");
            } else {
                LogReporter.getInstance().report("Imei权限-不同意");
            }
        } else if (requestCode == 90) {
            // Image-pick path: with permission the pick restarts, without it a failure broadcast
            // is sent, which finishes the activity. The early return skips the flag reset at the
            // end.
            if (awaitingPicPick) {
                if (PermissionUtil.hasStoragePermission(this)) {
                    pickImage();
                } else {
                    sendPickResult(false, "");
                }
                return;
            }
            //上报，请求写外部存储权限 是否同意
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogReporter.getInstance().report("存储权限-同意");
            } else {
                LogReporter.getInstance().report("存储权限-不同意");
            }
            // Outside the pick path, the storage answer is logged, LdSdkManger is notified and the
            // activity closes.
            LdSdkManger.getInstance().onResultPhoneStatePermissions();
            finish();
        }
        // Reached for request code 88 and for codes this method does not handle.
        awaitingPicPick = false;
    }

    /**
     * Returns false only if starting the activity throws, for example when LoginActivity is
     * missing from the manifest. The pageId is also the request code, so the caller's
     * onActivityResult sees which page answered.
     */
    public static boolean launchPage(Activity activity, String url, int pageId) {
        try {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("pageId", pageId);
            intent.putExtra("url", url);
            activity.startActivityForResult(intent, pageId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean launchPageById(Activity activity, int pageId) {
        // Opens a page with an empty url extra.
        return launchPage(activity, "", pageId);
    }

    /**
     * Always reports RESULT_OK; callers tell outcomes apart by the status and desc extras.
     */
    public static void finishWithResult(Activity activity, int status, String desc) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("desc", desc);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    @Override
    protected void onDestroy() {
        // Only the account login form gets a teardown call; the other panels are just dropped.
        if (loginView != null) {
            loginView.activityOnDestroy();
        }
        super.onDestroy();
    }

    private boolean handleIntentPage() {
        if (getIntent() == null) return false;
        // -1 is the default when no pageId was sent, which means a normal start.
        int pageId = getIntent().getIntExtra("pageId", -1);
        url = getIntent().getStringExtra("url");
        if (pageId != -1) {
            // Ids 10001 and 10002 are actions, not panels. showPage is never called for them, so
            // the window has no content until the action finishes the activity.
            if (pageId == 10001) {//图片选择
                pickImage();
                return true;
            } else if (pageId == 10002) {
                PermissionUtil.requestPhoneStatePermission(this);
                return true;
            }
            if (pageId == 42) {
                setFinishOnTouchOutside(true);
            }
            directOpen = true;
            // A throwaway view tagged with the pageId reuses the click routing, so any id
            // handleClick knows can be opened directly; an id it does not handle leaves the window
            // empty.
            View view = new View(this);
            view.setTag(pageId);
            onClick(view);
            return true;
        } else {
            return false;
        }
    }

    private void showPage(LoginPanel panel) {
        // The agreement view is released whenever it is the page being replaced, even when the
        // same panel is shown again.
        if (currentPage instanceof AgreementView && agreementView != null) {
            agreementView.release();
        }
        // Only one panel is attached at a time; the same container is set as content view on every
        // switch.
        container.removeAllViews();
        container.addView(panel.contentView);
        setContentView(container);
        container.requestFocus();
        currentPage = panel;
        // No other branch sets a background color, so the container keeps the last color set.
        if (panel == autoLoginView || panel == pageView) container.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        // Every view routed here must carry an Integer tag; unboxing a missing tag throws. Clicks
        // after finish() are dropped.
        int id = (int) v.getTag();
        if (isFinishing()) {
            return;
        }
        // Id 0 closes the activity only from ThirdPartyLoginView; handleClick has no case 0, so on
        // other pages it does nothing.
        if (id == 0 && currentPage instanceof ThirdPartyLoginView) {
            finish();
            return;
        }
        handleClick(this, id, v);
    }

    /**
     * Maps a tag id to an action. Some ids share a case and differ only in arguments, and several
     * panels are rebuilt on every visit (password reset, third party, privacy, settings), while
     * others are cached in fields.
     */
    private void handleClick(Activity activity, int id, View v) {
        switch (id) {
            case 1:
                if (autoLoginView != null) {
                    autoLoginView.startLogin();
                }
                EventReporter.report(80021, "click");
                break;
            case 2:
                showInitialPage();
                break;
            case 4:
                passwordResetView = new PasswordResetView(activity, this);
                passwordResetView.initView(activity, false);
                showPage(passwordResetView);
                break;
            case 5:
                if (loginView != null) {
                    loginView.accountLogin(LoginActivity.this);
                } else if (currentPage instanceof AccountFlowView) {
                    finish();
                }
                break;
            case 70:
                LdToastUitl.ToastMessage(activity, "登录失败，请绑定手机！");
                showLoginView();
                break;
            case 8:
            case 10:
            case 105:
                LogReporter.getInstance().report("账号密码注册");
                if (registerView == null) {
                    registerView = new AccountRegisterView(activity, this);
                }
                EventReporter.report(80017, "click");
                showPage(registerView);
                registerView.refreshView();
                break;
            case 11:
            case 115:
                if (loginView == null) {
                    loginView = new BaseLoginView(activity, this);
                }
                showPage(loginView);
                break;
            case 12:
                // Id 12 acts only when the clicked view has the bind_phone_get_code resource id.
                if (v.getId() == ResourceUtils.getIdentifier(activity, "id", "bind_phone_get_code")) {
                    accountFlowView.requestVerifyCode(activity);
                }
                break;
            case 23:
                if (pageView == null) {
                    pageView = new LoginPanel(activity);
                }
                showPage(pageView);
                break;
            case 24:
                if (phoneView == null) {
                    phoneView = new PhoneLoginView(activity, this);
                }
                showPage(phoneView);
                break;
            case 26:
            case 106:
                // Id 26 passes mode 0 and id 106 passes 106.
                getAccountFlowView().initView(false, false, id != 106 ? 0 : 106);
                showPage(accountFlowView);
                break;
            case 31:
                if (completeView == null) {
                    completeView = new AccountCompleteView(activity, this);
                }
                completeView.initView(activity, v.getId());
                showPage(completeView);
                break;
            case 33:
            case 35:
            case 36:
                thirdPartyView = new ThirdPartyLoginView(activity, this);
                // Records the page being left: 11 from the login form, 10 from register, 110 from
                // the WeChat/QQ view, else 0. These equal the handleClick ids that show those same
                // pages.
                int viewFlag = currentPage instanceof BaseLoginView ? 11 : (currentPage instanceof AccountRegisterView ? 10 : currentPage instanceof WxQqLoginView ? 110 : 0);
                thirdPartyView.initView(activity, this, viewFlag, id, url);
                showPage(thirdPartyView);
                break;
            case 40:
                finish();
                break;
            case 41:
                passwordResetView = new PasswordResetView(activity, this);
                passwordResetView.initView(activity, true);
                showPage(passwordResetView);
                break;
            case 42:
                getAccountFlowView().initView(true, false, 0);
                showPage(accountFlowView);
                break;
            case 43:
            case 50:
            case 10003:
            case 10005:
                // The second argument is false only for 10003; for example, id 50 gives
                // initView(false, true, 50).
                getAccountFlowView().initView(false, id != 10003, id);
                showPage(accountFlowView);
                break;
            case 60:
            case 90:
                if (captchaView == null) {
                    captchaView = new CaptchaView(activity, this);
                }
                // Id 90 gives setMode(false, true); id 60 gives setMode(true, true).
                if (id == 90) {
                    captchaView.setMode(false, true);
                } else {
                    captchaView.setMode(true, true);
                }
                showPage(captchaView);
                break;
            case 80:
                // The first visit builds the view with true; later visits refresh the cached one
                // with (false, true).
                if (autoLoginView == null) {
                    autoLoginView = new AutoLoginView(this, true, this);
                } else {
                    autoLoginView.refreshState(false, true);
                }
                showPage(autoLoginView);
                break;
            case 100:
                EventReporter.report(80016, "click");
                WXQQLoginMgr.getInstance().startLoginWithOptions(LoginActivity.this, "wx", true, this);
                break;
            case 102:
                EventReporter.report(80015, "click");
                WXQQLoginMgr.getInstance().startLoginWithOptions(LoginActivity.this, "qq", true, this);
                break;
            case 104:
                if (autoLoginView != null) {
                    autoLoginView.startLogin();
                }
                break;
            case 108:
                if (agreementView == null) {
                    agreementView = new AgreementView(this, this);
                }
                showPage(agreementView);
                agreementView.loadContent();
                break;
            case 109:
                if (bindPhoneView == null) {
                    bindPhoneView = new BindPhoneView(this, this);
                }
                showPage(bindPhoneView);
                break;
            case 110:
                if (wxQqView == null) {
                    wxQqView = new WxQqLoginView(this, this);
                }
                // Set only when empty, so opening the WeChat/QQ view twice in a row keeps the
                // first origin page.
                if (returnPage == null) {
                    returnPage = currentPage;
                }
                showPage(wxQqView);
                break;
            case 111:
            case 112:
                // Id 111 calls agreement() on the origin page before returning to it; id 112
                // returns without it.
                if (id == 111) {
                    returnPage.agreement();
                }
                showPage(returnPage);
                returnPage = null;
                break;
            case 113:
                privacyView = new PrivacyView(this, this);
                showPage(privacyView);
                break;
            case 10004:
                SettingsView settingsView = new SettingsView(this, this);
                showPage(settingsView);
                break;
        }
    }


    private void pickImage() {
        if (PermissionUtil.hasStoragePermission(this)) {
            // The pick result comes back to onActivityResult under request code 10001.
            Intent intent = new Intent("android.intent.action.PICK", null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 10001);
        } else {
            // Remembered so the permission answer for code 90 continues the pick.
            awaitingPicPick = true;
            PermissionUtil.requestStoragePermission(this);
        }
    }

    /**
     * Creates the account flow view on first use; ids 26, 42, 43, 50, 106, 10003 and 10005 all
     * share this instance.
     */
    private AccountFlowView getAccountFlowView() {
        if (accountFlowView == null) {
            accountFlowView = new AccountFlowView(this, this);
        }
        return accountFlowView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1123 forwards data only when it is non-null. Code 8888 retries the login
        // whatever the result code.
        if (requestCode == 1123) {
            if (data != null) {
                WXQQLoginMgr.getInstance().onLoginResult(data);
            }
        } else if (requestCode == 8888) {
            WXQQLoginMgr.getInstance().retryLogin();
        } else if (requestCode == 10001) {
            // Only RESULT_OK with a data URI counts as success, sending the URI as its string
            // form; a cancel or an empty result reports failure with an empty URI.
            if (resultCode != RESULT_OK) {
                sendPickResult(false, "");
            } else {
                if (data != null && data.getData() != null) {
                    sendPickResult(true, data.getDataString());
                } else {
                    sendPickResult(false, "");
                }
            }
        }
    }

    private void sendPickResult(boolean isSuccess, String imageUri) {
        Intent intentBroadCast = new Intent();
        // setPackage limits delivery to receivers in this app. Finishing afterwards means each
        // pick launch answers once and closes.
        intentBroadCast.setPackage(getPackageName());
        intentBroadCast.setAction("sdk_chose_pic");
        intentBroadCast.putExtra("isSuccess", isSuccess);
        intentBroadCast.putExtra("image_uri", imageUri);
        sendBroadcast(intentBroadCast);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter submits the login form or the registration form, depending on the page, and the
        // key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (currentPage instanceof LoginRootView && loginView != null) {
                loginView.accountLogin(LoginActivity.this);
            } else if (currentPage instanceof AccountRegisterView) {
                if (registerView != null) {
                    registerView.register(this);
                    registerView.refreshView();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LdReportDataMgr.getInstance().activityResume(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LdReportDataMgr.getInstance().activityPause(this);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the privacy page is shown.
        if (currentPage != null && currentPage instanceof PrivacyView) return;
        // In the package named here, back from the login root closes the activity as usual.
        if (getPackageName().equals("com.android.flysilkworm") && currentPage instanceof LoginRootView) {
            super.onBackPressed();
            return;
        }
        // Cancels the pending auto-login and switches to the login form. Execution continues, so
        // the last check runs with the form as the current page and shows it again.
        if (currentPage != null && autoLoginView != null && (currentPage == autoLoginView)) {
            autoLoginView.cancelLogin();
            showLoginView();
        }
        // A third-party page opened straight from the intent closes the activity on back.
        if (currentPage instanceof ThirdPartyLoginView && directOpen) {
            super.onBackPressed();
            return;
        }
        // Back does nothing on the captcha, third-party, account-complete and account-flow pages;
        // any other page returns to the login form.
        if (currentPage != null && currentPage != captchaView && currentPage != thirdPartyView && currentPage != completeView && currentPage != accountFlowView)
            showLoginView();
    }

    private void showLoginView() {
        if (loginView == null) {
            loginView = new BaseLoginView(this, this);
        }
        showPage(loginView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here. currentPage can only be a
        // BaseLoginView through paths that also set loginView.
        if (event.getAction() == MotionEvent.ACTION_DOWN && currentPage instanceof BaseLoginView) {
            loginView.blankClick();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls the override below so the resources are reset to font scale 1 before the change is
        // applied.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Whenever font scale is not 1, the configuration is replaced with defaults, which sets
        // fontScale back to 1. Because this runs on every lookup, text keeps its default size
        // whatever the system font setting is.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 异地登录下线信息
     */
    public static class KickOffInfo {
        public String msg;
        public String cancelJumpUrl;
        public String reenableTime;
    }
}
