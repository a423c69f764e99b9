// Stand-in for the QuickSDK framework (closed source, not on Maven Central): only the members the leidian adapters and the game call.
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... infos);

    void onFailed(Object... infos);
}
