/*
 * Stand-in for the QuickSDK framework's Application (com.quicksdk.QuickSdkApplication), the base of the game's App.
 * The channel config (AppConfig) and the channel adapter factory are wired in here at merge.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
