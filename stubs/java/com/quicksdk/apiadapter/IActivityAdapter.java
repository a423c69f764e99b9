// Stand-in for the QuickSDK framework (closed source, not on Maven Central): only the members the leidian adapters and the game call.
package com.quicksdk.apiadapter;

import android.content.Context;

public interface IActivityAdapter {
    void onApplicationInit(Context context);
}
