/*
 * Sends SDK step logs as URL-encoded query strings to the funnel host. Every public report method
 * ends in send, which prefixes appId, the package name and a millisecond time, appends name/value
 * pairs and enqueues the request; the callbacks only log. beginEvent and endEvent form a timer:
 * the first stores a key, name and start time under a new id, and the second removes them and
 * reports the elapsed time. The context comes from init or, failing that, from the first Context
 * passed to a report method.
 */
package com.ld.sdk.report;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.common.http.NetApi;
import com.ld.sdk.common.http.NetCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Response;

/**
 * SDK 步骤日志上报（初始化、登录、注册、权限、支付、页面），经漏斗接口 mnqadlog 发送
 */
public class LogReporter {

    private static final String TAG = "LogReporter";

    private static LogReporter instance;

    /**
     * Ids start at 1 and are unique within the process.
     */
    private final AtomicInteger nextId = new AtomicInteger();
    /**
     * Open timed events by id, each holding key, name and start time; guarded by synchronizing on
     * the map itself.
     */
    private final Map<Integer, String[]> events = new HashMap<>();
    /**
     * Used only for the package name; while it is null, pkg is sent empty.
     */
    private Context context;

    public static synchronized LogReporter getInstance() {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }

    public void init(Application application) {
        context = application;
    }

    public void report(String eventText) {
        send("kind", "report", "name", eventText);
    }

    public void report(Context ctx, int reportType, String errOrNull) {
        keep(ctx);
        // A null error means success, and send then drops the msg pair.
        send("kind", "step", "type", String.valueOf(reportType), "result", result(errOrNull), "msg", errOrNull);
    }

    public void reportLogin(Context ctx, int type, String errOrNull) {
        keep(ctx);
        send("kind", "login", "type", String.valueOf(type), "result", result(errOrNull), "msg", errOrNull);
    }

    public void reportPage(Context ctx, String pageName) {
        keep(ctx);
        send("kind", "page", "name", pageName);
    }

    /**
     * 开始计时一个事件，返回事件 id
     */
    public int beginEvent(String key, String name) {
        int requestId = nextId.incrementAndGet();
        synchronized (events) {
            // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
            events.put(requestId, new String[]{key, name, String.valueOf(SystemClock.elapsedRealtime())});
        }
        return requestId;
    }

    /**
     * 结束事件并上报其从开始到结束的耗时
     */
    public void endEvent(int requestId, String result) {
        String[] event;
        synchronized (events) {
            event = events.remove(requestId);
        }
        // An unknown id, or one already ended, is logged and ignored, so calling endEvent twice
        // reports only once.
        if (event == null) {
            Log.d(TAG, "endEvent: no event " + requestId);
            return;
        }
        // Example: begun at 5000 and ended at 7300 gives a duration of 2300 ms.
        long duration = SystemClock.elapsedRealtime() - Long.parseLong(event[2]);
        send("kind", "event", "key", event[0], "name", event[1], "result", result, "duration", String.valueOf(duration));
    }

    private void keep(Context ctx) {
        if (context == null && ctx != null) {
            // Only the first non-null Context is kept, as its application context.
            context = ctx.getApplicationContext();
        }
    }

    private static String result(String errOrNull) {
        return errOrNull == null ? "success" : "fail";
    }

    private void send(String... pairs) {
        StringBuilder query = new StringBuilder("appId=").append(encode(AccountMgr.getInstance().getGameId()));
        query.append("&pkg=").append(encode(context == null ? "" : context.getPackageName()));
        query.append("&time=").append(System.currentTimeMillis());
        // pairs must alternate name and value with an even count, or pairs[i + 1] runs past the
        // end. A null value drops the whole pair; e.g. a success step sends kind, type and result
        // but no msg.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                query.append('&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
            }
        }
        final String record = query.toString();
        NetApi.getInstance().getApiService(NetApi.FUNNEL_HOST).funnel(record).enqueue(new NetCallback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Log.d(TAG, "report failed: " + record + " " + t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "reported " + response.code() + ": " + record);
            }
        });
    }

    private static String encode(String value) {
        try {
            // Null is encoded as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
