/*
 * Stand-in for the QuickSDK framework's Application (com.quicksdk.QuickSdkApplication), the base of the game's App:
 * reads the channel config and hands the application to the channel's adapters, found by the channel name as QuickSDK does.
 */
package com.quicksdk;

import android.app.Application;
import android.util.Log;

import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.utility.AppConfig;

public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().init(this);
        String channel = AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        try {
            IAdapterFactory factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter." + channel + ".AdapterFactory")
                    .getDeclaredConstructor().newInstance();
            factory.adtActivity().onApplicationInit(this);
        } catch (ReflectiveOperationException e) {
            Log.e("QuickSDK", "no adapters for channel " + channel, e);
        }
    }
}
