// Stand-in for the QuickSDK framework (closed source, not on Maven Central): only the members the leidian adapters and the game call.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

/** callPlugin hands data to the QuickSDK plugins; no plugin ships here, so the stand-in logs what it was handed. */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public void callPlugin(Activity activity, int funcType, Object... args) {
        Log.d("QuickSDK", "callPlugin funcType=" + funcType + " args=" + java.util.Arrays.toString(args));
    }
}
