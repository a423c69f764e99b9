/*
 * Starts the LD report SDK when the application initialises, and hands out one shared instance
 * that a nested holder class creates on first use.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ld.sdk.LdReportDataMgr;
import com.quicksdk.apiadapter.IActivityAdapter;

public class ActivityAdapter implements IActivityAdapter {

    public static String tag = "channel.leidian";

    @Override
    public void onApplicationInit(Context context) {
        Log.d(tag, "onApplicationInit");
        LdReportDataMgr.getInstance().initReportSdk((Application) context.getApplicationContext());
    }

    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Class loading runs this initialiser once, on the first getInstance call.
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }
}
