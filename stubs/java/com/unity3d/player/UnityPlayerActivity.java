/*
 * Stand-in for the Unity engine's game activity (com.unity3d.player.UnityPlayerActivity): a plain Activity
 * in place of the game view.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shows text; Unity's runs the engine.
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Unity player");
        setContentView(view);
    }
}
