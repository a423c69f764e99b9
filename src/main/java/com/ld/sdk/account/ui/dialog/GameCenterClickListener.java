/*
 * Click handler for a text prompt. It picks an app from keywords in the prompt's label text,
 * launches that app's entry activity by explicit component in a new task, and then dismisses the
 * prompt.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

class GameCenterClickListener implements View.OnClickListener {
    final TextPromptDialog dialog;
    final String label;

    GameCenterClickListener(TextPromptDialog textPromptDialog, String label) {
        dialog = textPromptDialog;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        try {
            // Matching is by substring and the first branch wins. A label containing neither
            // keyword launches nothing and only dismisses.
            if (label.contains("游戏中心")) {
                ComponentName componentName = new ComponentName("com.android.flysilkworm", "com.android.flysilkworm.app.activity.FrameworkActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                // NEW_TASK is required when the starting context isn't an activity, and the
                // dialog's context may not be one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialog.getContext().startActivity(intent);
            } else if(label.contains("雷电圈")){
                ComponentName componentName = new ComponentName("com.ld.phonestore", "com.ld.phonestore.activity.SplashActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialog.getContext().startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // 没有安装对应的应用
            e.printStackTrace();
        }
        // This runs after the catch, so the prompt closes even when the target app isn't
        // installed.
        dialog.dismiss();
    }
}
