/*
 * Runs once a second on the view's handler and decrements the shared countdown. At zero it
 * restores the original label, color and clickability and stops; otherwise it shows the remaining
 * seconds, stores them as the view's tag and posts itself again.
 */
package com.ld.sdk;

import android.graphics.Color;
import android.widget.TextView;

class CountdownTask implements Runnable {
    final TextView view;

    CountdownTask(TextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        CountdownHelper.countdown--;
        if (CountdownHelper.countdown <= 0) {
            CountdownHelper.countdown = 60;
            this.view.setText("获取验证码");
            this.view.setClickable(true);
            this.view.setTextColor(Color.parseColor("#499DFF"));
        } else {
            this.view.setText("已发送" + " (" + CountdownHelper.countdown + "s)");
            this.view.postDelayed(this, 1000);
            this.view.setTag(CountdownHelper.countdown);
        }
    }
}
