/*
 * Hosts the captcha dialog in a full-screen, hardware-accelerated window. It reads the captcha
 * data from the launching intent and opens a VerifyDialog sized to the screen. It finishes itself
 * when that dialog is dismissed, so the activity goes away together with the dialog.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ld.sdk.account.bean.ManMachineVerifyBean;

public class VerifyActivity extends Activity {

    private VerifyDialog mVerifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Intent intent = getIntent();
        // Assumes the intent carries extras; a missing "bean" gives null, and setData then
        // dismisses the dialog, which finishes this activity.
        ManMachineVerifyBean.DataBean dataBean = (ManMachineVerifyBean.DataBean) intent.getExtras().getSerializable("bean");
        // The dialog shows itself from its constructor, so setData fills an already visible
        // dialog.
        mVerifyDialog = new VerifyDialog(this, screenWidth, screenHeight, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        mVerifyDialog.setData(dataBean);
    }
}
