// Stand-in for the QuickSDK framework (closed source, not on Maven Central): only the members the leidian adapters and the game call.
package com.quicksdk.ex;

import android.util.Log;

/** The real collector uploads channel exceptions to QuickSDK; the stand-in writes them to the log. */
public class ExCollector {
    public static void reportError(Throwable ex, ExNode node) {
        Log.e("QuickSDK", "channel error at " + node, ex);
    }
}
