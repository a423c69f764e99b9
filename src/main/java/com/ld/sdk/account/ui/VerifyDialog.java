/*
 * Shows a captcha challenge and relays the user's answers to VerifyManager. The constructor builds
 * and shows a screen-sized dialog, and setData then picks a mode from captchaType. Type 1 shows an
 * image with a text field in a small or large layout. Type 2 hides that layout and loads
 * captchaData as a page in a WebView whose script can cancel or submit through
 * JavaScriptInterface. Submit, refresh and cancel go to VerifyManager with the stored captcha id.
 * Its listener pushes back new images, messages or success, and success dismisses the dialog.
 */
package com.ld.sdk.account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.VerifyManager;
import com.ld.sdk.account.bean.ManMachineVerifyBean;
import com.ld.sdk.account.listener.VerifyResultListener;
import com.ld.sdk.account.utils.LdUtils;

/**
 * 人机验证
 */
public class VerifyDialog extends Dialog {

    private final int mScreenHeight;
    private final int mScreenWidth;

    private View mToastLayout;
    private TextView mToastTv;
    private LinearLayout mRootLayout;
    private ImageView mVerifyImg;
    private EditText mEditText;
    private String mCaptchaId;
    /**
     * Time of the last accepted refresh in epoch milliseconds; 0 lets the next refresh through at
     * once, and setVerifyContent resets it to 0 for each new challenge.
     */
    private long clickTime;
    private TextView mDescTv;
    /**
     * captchaType from setData, sent back unchanged with every refresh request.
     */
    private int mType;
    private View mRefreshLayout;
    private FrameLayout mWebViewLayout;
    /**
     * Page address taken from captchaData, later replaced by the same address with size query
     * parameters appended.
     */
    private String mVerifyUrl;
    private View mView;

    /**
     * initView runs before the listeners are set, so the dialog is already showing when this
     * returns; the caller's dismiss listener is wrapped rather than replaced.
     */
    public VerifyDialog(Context context, int screenWidth, int screenHeight, DialogInterface.OnDismissListener listener) {
        super(context, LdUtils.getResId(context, "style", "ld_transparent_dialog"));
        mScreenHeight = screenHeight;
        mScreenWidth = screenWidth;
        initView(context);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mToastLayout != null) {
                    // Drops a pending toast-hide so it cannot run after the dialog is gone.
                    mToastLayout.removeCallbacks(mRunnable);
                }
                listener.onDismiss(dialog);
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of Back acts, so one press sends a single cancel rather than one
                // for down and one for up; returning false leaves normal Back handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // The cancel is reported before dismissing, so VerifyManager learns the
                    // challenge was abandoned.
                    VerifyManager.getInstance().cancel(mCaptchaId);
                    dismiss();
                }
                return false;
            }
        });

    }

    private void initView(Context context) {
        mView = LdUtils.getResLayout(context, "ld_man_machine_verify_layout");
        mRootLayout = (LinearLayout) LdUtils.getResViewId(context, "root_layout", mView);
        mToastLayout = LdUtils.getResViewId(context, "toast_layout", mView);
        setContentView(mView);
        mToastTv = (TextView) LdUtils.getResViewId(context, "toast_tv", mView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Window takes the passed screen size, so the dialog covers the whole display.
            layoutParams.width = mScreenWidth;
            layoutParams.height = mScreenHeight;
            window.setAttributes(layoutParams);
            // Only when LdUtils.isLdPlayer() holds and the host package has exactly this name does
            // the window become an overlay type; API 26 and later need TYPE_APPLICATION_OVERLAY in
            // place of the deprecated TYPE_SYSTEM_ALERT.
            if (LdUtils.isLdPlayer() && context.getPackageName().equals("com.android.flysilkworm")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }

        // Shown before setData has filled in any captcha content.
        show();
    }

    /**
     * Meant to be called once after construction; a null bean dismisses at once. Types other than
     * 1 and 2 show neither image controls nor a WebView but still register the result listener.
     */
    public void setData(ManMachineVerifyBean.DataBean dataBean) {
        if (dataBean != null) {
            mCaptchaId = dataBean.captchaId;
            mType = dataBean.captchaType;
            if (dataBean.captchaType == 1) {
                mDescTv = (TextView) LdUtils.getResViewId(getContext(), "desc_tv", mView);

                View smallImageLayout = LdUtils.getResViewId(getContext(), "small_img_verify_layout", mView);
                View bigImageLayout = LdUtils.getResViewId(getContext(), "big_img_verify_layout", mView);
                // Small layout only when both sides are under 200: 150x80 picks it, while 150x250
                // or 200x100 picks the large layout.
                if (dataBean.height < 200 && dataBean.width < 200) {
                    smallImageLayout.setVisibility(View.VISIBLE);
                    mVerifyImg = (ImageView) LdUtils.getResViewId(getContext(), "small_img_verify_img", mView);
                    mEditText = (EditText) LdUtils.getResViewId(getContext(), "small_img_code_edittext", mView);
                    mRefreshLayout = LdUtils.getResViewId(getContext(), "small_img_refresh_layout", mView);
                } else {
                    mVerifyImg = (ImageView) LdUtils.getResViewId(getContext(), "verify_img", mView);
                    mEditText = (EditText) LdUtils.getResViewId(getContext(), "code_edittext", mView);
                    mRefreshLayout = LdUtils.getResViewId(getContext(), "refresh_layout", mView);
                    mEditText.setVisibility(View.VISIBLE);
                    smallImageLayout.setVisibility(View.GONE);
                    bigImageLayout.setVisibility(View.VISIBLE);
                }
                // Click listeners are wired only for type 1 because they use mEditText and
                // mRefreshLayout, which are assigned only in this branch.
                setClickListener(mView);
            } else if (dataBean.captchaType == 2) {
                showWebView(dataBean, mView);
            }
            // For type 2 mVerifyImg stays null, so this call only resets clickTime.
            setVerifyContent(dataBean);
            setVerifyResultListener();
        } else {
            dismiss();
        }


    }

    /**
     * The WebView is built in a runnable posted with a 20 ms delay on its container, so it is
     * created on the UI thread after setData has returned.
     */
    private void showWebView(final ManMachineVerifyBean.DataBean bean, View view) {
        mVerifyUrl = bean.captchaData;
        mRootLayout.setVisibility(View.GONE);
        mWebViewLayout = (FrameLayout) LdUtils.getResViewId(getContext(), "webview_layout", view);
        mWebViewLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                final WebView webView = new WebView(getContext());
                mWebViewLayout.addView(webView);
                // Not null here because addView already gave the view default FrameLayout params.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.width = mScreenWidth;
                layoutParams.height = mScreenHeight;
                webView.setLayoutParams(layoutParams);
                // Exposes JavaScriptInterface to the page under the name Android, so page script
                // can call closeView, closeAndTransmit and resizeView.
                webView.addJavascriptInterface(new JavaScriptInterface(), "Android");
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }
                });
                // With an address whose query is id=1, a 1080x1920 screen and a 300x200 bean, the
                // loaded query becomes
                // id=1&screenWidth=1080&screenHeight=1920&webViewWidth=300&webViewHeight=200.
                Uri.Builder builder = Uri.parse(mVerifyUrl).buildUpon();
                builder.appendQueryParameter("screenWidth", String.valueOf(mScreenWidth));
                builder.appendQueryParameter("screenHeight", String.valueOf(mScreenHeight));
                builder.appendQueryParameter("webViewWidth", String.valueOf(bean.width));
                builder.appendQueryParameter("webViewHeight", String.valueOf(bean.height));
                mVerifyUrl = builder.toString();
                webView.loadUrl(mVerifyUrl);
            }
        }, 20);
    }

    private void setWebViewSize(int width, int height) {
    }

    private void setVerifyResultListener() {
        VerifyManager.getInstance().setVerifyResultListener(new VerifyResultListener() {
            @Override
            public void refreshResult(String desc, final ManMachineVerifyBean.DataBean bean) {
                // Work is posted to the root layout so view updates run on the UI thread; a null
                // bean keeps the current image, and a null or empty desc shows no message.
                mRootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bean != null) {
                            setVerifyContent(bean);
                        }
                        if (desc != null && !desc.equals("")) {
                            showToastLayout(desc);
                        }
                    }
                });
            }

            @Override
            public void verifySuccess() {
                dismiss();
            }

            @Override
            public void showToast(String desc) {
                showToastLayout(desc);
            }
        });

    }

    private void setClickListener(View view) {
        Button submitBtn = (Button) LdUtils.getResViewId(getContext(), "submit_btn", view);
        Button cancelBtn = (Button) LdUtils.getResViewId(getContext(), "cancel_btn", view);
        View closeVIew = LdUtils.getResViewId(getContext(), "close_dialog", view);
        cancelBtn.setOnClickListener(closeOnClickListener);
        closeVIew.setOnClickListener(closeOnClickListener);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected locally; otherwise the text goes to VerifyManager, and
                // the outcome arrives later through the result listener.
                String content = mEditText.getText().toString();
                if (content.isEmpty()) {
                    showToastLayout("内容不能为空");
                    return;
                }
                VerifyManager.getInstance().submit(mCaptchaId, content);
            }
        });
        mRefreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One refresh per 2000 ms: with clickTime 10000, a click at 11500 only shows a
                // message and keeps clickTime, while a click at 12000 is accepted and becomes the
                // new clickTime.
                if (System.currentTimeMillis() - clickTime < 2000) {
                    showToastLayout("刷新太频繁");
                    return;
                }
                clickTime = System.currentTimeMillis();
                VerifyManager.getInstance().refresh(mCaptchaId, mType);
            }
        });

    }


    /**
     * Shared by the cancel button and the close view: report the cancel with the captcha id, then
     * dismiss.
     */
    private final View.OnClickListener closeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VerifyManager.getInstance().cancel(mCaptchaId);
            dismiss();
        }
    };

    /**
     * Clears the typed answer, decodes captchaData into the image with LdUtils.stringToBitmap and
     * shows captchaTips, posted to the edit text so it runs on the UI thread; when mVerifyImg is
     * set, mEditText and mDescTv were set with it in type 1.
     */
    private void setVerifyContent(final ManMachineVerifyBean.DataBean bean) {
        clickTime = 0;
        if(mVerifyImg != null){
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    mEditText.setText("");
                    mVerifyImg.setImageBitmap(LdUtils.stringToBitmap(bean.captchaData));
                    mDescTv.setText(bean.captchaTips);
                }
            });
        }
    }


    /**
     * Hides the toast; the isShowing check keeps it from touching views after dismissal.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing() && mToastLayout != null) {
                mToastLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Each message cancels the previous hide, so the toast stays 2500 ms from the latest call;
     * messages while the dialog is not showing are dropped.
     */
    private void showToastLayout(String content) {
        if (isShowing() && mToastLayout != null) {
            mToastLayout.removeCallbacks(mRunnable);
            mToastTv.setText(content);
            mToastLayout.setVisibility(View.VISIBLE);
            mToastLayout.postDelayed(mRunnable, 2500);
        }

    }

    public class JavaScriptInterface {
        @JavascriptInterface
        public void closeView() {
            VerifyManager.getInstance().cancel(mCaptchaId);
            dismiss();
        }

        @JavascriptInterface
        public void closeAndTransmit(String content) {
            VerifyManager.getInstance().submit(mCaptchaId, content);
        }

        @JavascriptInterface
        public void resizeView(int width, int height) {
            setWebViewSize(width, height);
        }
    }
}
