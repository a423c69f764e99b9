/*
 * When run, calls showLoginTips on the SDK with false and an empty message.
 */
package com.ld.sdk;

class ShowLoginTipsTask implements Runnable {
    final SdkApiImpl outer;

    ShowLoginTipsTask(SdkApiImpl sdkApiImpl) {
        outer = sdkApiImpl;
    }

    @Override
    public void run() {
        outer.showLoginTips(false, "");
    }
}
