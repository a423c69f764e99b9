/*
 * Prompts the user to download and install another app described by an LDQInfoResult, then drives
 * that download and installation. showInstall must be called first. It records the application
 * context and download URL, fills in the name, description and icon, registers a receiver for
 * package added or replaced broadcasts, and shows the dialog. Tapping install starts a DownloadMgr
 * download; its listener moves progressBar and, on success, stores apkPath and calls
 * onDownloadComplete. A tag on the button marks a finished download, so a later tap reinstalls the
 * saved file instead of downloading again. dismiss cancels any download and unregisters the
 * receiver.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.DownloadMgr;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.ui.accountview.weight.LineTextProgressView;
import com.ld.sdk.common.util.AppUtil;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.ResourceUtils;
import com.squareup.picasso.Picasso;

public class ApkInstallDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button installButton;
    /**
     * Package-private so that ApkDownloadListener can push the download percentage into it.
     */
    LineTextProgressView progressBar;
    private View progressLayout;
    private String downloadUrl;
    /**
     * Set by ApkDownloadListener on success, and read when install is tapped after the download
     * has finished.
     */
    String apkPath;
    private PackageInstallReceiver installReceiver;

    public ApkInstallDialog(Context context) {
        super(context, ResourceUtils.getIdentifier(context, "style", "kkk_gift_dialog"));
    }

    public void showInstall(Activity activity, LDQInfoResult extraInfoResult) {
        // The application context is the one the receiver is registered with here and unregistered
        // from in dismiss.
        this.context = activity.getApplicationContext();
        downloadUrl = extraInfoResult.download_url;
        EventReporter.report(80012, "display");

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View rootView = layoutInflater.inflate(ResourceUtils.getIdentifier(activity, "layout", "ld_dialog_install_apk_layout"), null);
        ResourceUtils.findView(activity, "ld_dialog_back", rootView).setOnClickListener(this);
        TextView textView = (TextView) ResourceUtils.findView(activity, "title_tv", rootView);
        textView.setText("安装" + extraInfoResult.app_name);

        TextView appLabel = (TextView) ResourceUtils.findView(activity, "app_name", rootView);
        appLabel.setText(extraInfoResult.app_name);
        TextView appDesc = (TextView) ResourceUtils.findView(activity, "app_desc", rootView);
        appDesc.setText(extraInfoResult.app_desc);

        ImageView iconImg = (ImageView) ResourceUtils.findView(activity, "icon_img", rootView);
        Picasso.with(context).load(extraInfoResult.app_icon).into(iconImg);

        installButton = (Button) ResourceUtils.findView(activity, "install_apk_btn", rootView);
        installButton.setOnClickListener(this);

        TextView installDesc = (TextView) ResourceUtils.findView(activity, "install_apk_desc", rootView);
        progressBar = (LineTextProgressView) ResourceUtils.findView(activity, "progressbar", rootView);
        progressLayout = ResourceUtils.findView(activity, "download_apk_progress_layout", rootView);

        installDesc.setText("需安装“" + extraInfoResult.app_name + "”才可使用该功能");

        registerReceiver();

        setContentView(rootView);
        show();


    }

    private void registerReceiver() {
        installReceiver = new PackageInstallReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        // The package data scheme is required, because these broadcasts carry a package: data URI
        // and would not match a filter without it.
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addDataScheme("package");
        context.registerReceiver(installReceiver, intentFilter);
    }

    @Override
    public void dismiss() {
        DownloadMgr.getInstance().cancel();
        // This is skipped when showInstall never ran, since context and installReceiver are still
        // null then.
        if (context != null && installReceiver != null)
            context.unregisterReceiver(installReceiver);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by the same names used when the listeners were attached in showInstall.
        if (view.getId() == ResourceUtils.getIdentifier(context, "id", "ld_dialog_back")) {
            DownloadMgr.getInstance().cancel();
            dismiss();
        } else if (view.getId() == ResourceUtils.getIdentifier(context, "id", "install_apk_btn")) {
            // Only onDownloadComplete sets this tag, so any earlier tap takes the download branch.
            if (installButton.getTag() != null && installButton.getTag().equals("download_complete")) {
                onDownloadComplete(apkPath);
                EventReporter.report(80020, "click");
            } else {
                startDownload();
            }
        }
    }

    private void startDownload() {
        // The button is hidden while downloading, so it cannot start a second download.
        // onDownloadComplete shows it again.
        installButton.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        DownloadMgr.getInstance().startDownload(context, downloadUrl, new ApkDownloadListener(this));
    }

    /**
     * Called by the download listener and by a tap after a finished download. It restores the
     * button, tags it as complete and hands the file to AppUtil.installApk.
     */
    final void onDownloadComplete(String path) {
        installButton.setVisibility(View.VISIBLE);
        installButton.setTag("download_complete");
        progressLayout.setVisibility(View.INVISIBLE);
        AppUtil.installApk(getContext(), path);
    }


}
