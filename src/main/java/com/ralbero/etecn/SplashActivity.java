/*
 * Shows the launch splash and, once it stops, runs the agreement check; acceptance starts the
 * Unity player activity, found by class name at runtime, while refusal quits through App. The
 * _splashStopped flag keeps the check from starting more than once. If the Unity activity cannot
 * be found or started, the process exits.
 */
package com.ralbero.etecn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.brinotec.sdk.lib.callback.SDKError;
import com.quicksdk.QuickSdkSplashActivity;
import com.yuyan.unityinteraction.AgreementBasic;

public class SplashActivity extends QuickSdkSplashActivity {
    private static String TAG = "SplashActivity";

    private boolean _splashStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSplashStop() {
        // onSplashStop may fire more than once, so the flag keeps the agreement dialog and the
        // jump from running twice.
        if (!_splashStopped) {
            _splashStopped = true;
            checkStart();
        }
    }

    void checkStart() {
        AgreementBasic.initCheckAgree(this, this::onAgreementResult);
    }

    void onAgreementResult(boolean isPass, SDKError error) {
        if (isPass) {
            doJumpMain();
        } else {
            Log.w(TAG, "onAgreementResult failed");
            // Relies on App.onCreate having set the static instance; otherwise getIns returns
            // null.
            App.getIns().quitApp(this);
        }
    }

    void doExit() {
        this.finish();
        // Finishing alone would leave the process running, so it is ended outright.
        System.exit(0);
    }

    void doJumpMain() {
        try {
            // A missing class throws ClassNotFoundException, which sends control to doExit.
            Class cls = Class.forName("com.unity3d.player.UnityPlayerActivity");
            Log.i(TAG, "init:找到UnityPlayerActivity,执行跳转");
            startActivity(new Intent(this, cls));
            // Finishing the splash keeps the back button from returning to it.
            finish();
        } catch (Exception e) {
            Log.e(TAG, "init:跳转异常," + e.getMessage());
            e.printStackTrace();
            doExit();
        }
    }

    @Override
    public int getBackgroundColor() {
        return Color.BLACK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
