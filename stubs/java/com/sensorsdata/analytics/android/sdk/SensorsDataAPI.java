/*
 * Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAPI of the Sensors Analytics Android SDK, as the LD fork
 * has it: track() keeps only the events and attributes the LD event config allows (LdApiManager), adds the LD ids,
 * queues the event and uploads the queue as a JSON array to the server URL, every flushInterval ms or as soon as
 * flushBulkSize events wait; a failed upload keeps the events for the next one. Only the members the tree calls.
 */
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ld.analytics.sdk.LdApiManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static SensorsDataAPI instance;

    private final SAConfigOptions options;
    /**
     * Events wait only in this in-memory list and are lost when the process ends, where the
     * Sensors SDK keeps them in a local database until they are uploaded.
     */
    private final List<JSONObject> queue = new ArrayList<>();
    /**
     * A new random id for each process, where the Sensors SDK keeps its anonymous id across
     * launches.
     */
    private final String anonymousId = UUID.randomUUID().toString();
    private ScheduledExecutorService worker;

    private SensorsDataAPI(Context context, SAConfigOptions options) {
        this.options = options;
        if (options == null) {
            return;
        }
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "SA.Flush");
            t.setDaemon(true);
            return t;
        });
        worker.scheduleWithFixedDelay(this::flush, options.flushInterval, options.flushInterval, TimeUnit.MILLISECONDS);
        if (options.trackAppCrash) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                track("AppCrashed", props("app_crashed_reason", Log.getStackTraceString(e)));
                flush();
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                } else {
                    e.printStackTrace();
                }
            });
        }
        if ((options.autoTrackEventType & 3) != 0 && context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new AppLifecycle());
        }
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (instance == null || instance.options == null) {
            instance = new SensorsDataAPI(context.getApplicationContext(), options);
        }
    }

    /** Before startWithConfigOptions this is an instance that tracks nothing, as in the SDK. */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI(null, null);
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        if (options == null) {
            Log.d(TAG, "SDK not started, event dropped: " + eventName);
            return;
        }
        LdApiManager api = LdApiManager.getInstance();
        if (!api.isReportData(eventName)) {
            Log.d(TAG, "event not in the config, dropped: " + eventName);
            return;
        }
        try {
            JSONObject props = properties == null ? new JSONObject() : new JSONObject(properties.toString());
            api.checkEventAttributes(eventName, props);
            props.put("app_id", api.getAppId()).put("channel_id", api.getChannelId())
                    .put("sun_channel_id", api.getSunChannelId()).put("current_multi_count", api.getCurrentMultiCount());
            String userId = api.getUserId();
            JSONObject event = new JSONObject().put("type", "track").put("event", eventName)
                    .put("time", System.currentTimeMillis())
                    .put("distinct_id", userId == null || userId.isEmpty() ? anonymousId : userId)
                    .put("properties", props);
            synchronized (queue) {
                queue.add(event);
                if (queue.size() >= options.flushBulkSize) {
                    worker.execute(this::flush);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "track " + eventName, e);
        }
    }

    /** Uploads what waits in the queue; runs on the one worker thread (and on a crash). */
    private void flush() {
        JSONArray batch = new JSONArray();
        synchronized (queue) {
            for (JSONObject event : queue) {
                batch.put(event);
            }
        }
        if (batch.length() == 0) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(options.serverUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                // The batch goes out as plain JSON, where the Sensors SDK posts it gzip-compressed
                // and Base64-encoded in a form field.
                out.write(batch.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code / 100 == 2) {
                synchronized (queue) {
                    queue.subList(0, batch.length()).clear();
                }
            } else {
                Log.d(TAG, "upload refused: HTTP " + code + ", " + batch.length() + " events kept");
            }
        } catch (Exception e) {
            Log.d(TAG, "upload failed, " + batch.length() + " events kept: " + e);
        }
    }

    private static JSONObject props(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (Exception e) {
            return null;
        }
    }

    /** $AppStart when the first activity starts, $AppEnd when the last one stops. */
    private class AppLifecycle implements Application.ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && (options.autoTrackEventType & 1) != 0) {
                // No properties are added, where the Sensors SDK's $AppStart carries fields such
                // as $is_first_time.
                track("$AppStart", null);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0 && (options.autoTrackEventType & 2) != 0) {
                // $AppEnd goes out as soon as the count reaches zero, where the Sensors SDK waits
                // out a session interval (30 seconds by default) before sending it.
                track("$AppEnd", null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
