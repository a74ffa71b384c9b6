// Stands in for the HiAnalytics SDK's event instance (not served). It keeps the events posted to
// it and, on flush, sends them on its own thread, one JSON batch per kind ("oper" for type 0,
// "maint" for type 1), to "<collector url>/common/hmshi<kind>qrt" through OkHttp:
//   {"appid": ..., "servicetag": "oper", "events": [{"event": "10006", "time": ..., "properties": {...}}]}
// A batch whose send fails (no answer, or an answer other than 2xx) is sent again, up to
// RetryPolicy.maxRetries more times, then dropped.
package ha;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.report.RetryPolicy;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HaEventSender {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HaEventSender");
        thread.setDaemon(true);
        return thread;
    });
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Map<Integer, List<Map<String, Object>>> PENDING = new LinkedHashMap<>();
    private static String collectorUrl;
    private static String appId;

    public static synchronized void initialize(Context context, String url, String id) {
        collectorUrl = url;
        appId = id;
    }

    public static synchronized void postEvent(LinkedHashMap<String, String> params, String eventId, int type) {
        if (collectorUrl == null) {
            return;
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", eventId);
        event.put("time", System.currentTimeMillis());
        event.put("properties", new LinkedHashMap<>(params));
        PENDING.computeIfAbsent(type, key -> new ArrayList<>()).add(event);
    }

    public static synchronized void flush() {
        for (Map.Entry<Integer, List<Map<String, Object>>> entry : PENDING.entrySet()) {
            String tag = entry.getKey() == 0 ? "oper" : "maint";
            Map<String, Object> batch = new LinkedHashMap<>();
            batch.put("appid", appId);
            batch.put("servicetag", tag);
            batch.put("events", entry.getValue());
            String url = collectorUrl + "/common/hmshi" + tag + "qrt";
            String body = new Gson().toJson(batch);
            SENDER.execute(() -> send(url, body));
        }
        PENDING.clear();
    }

    private static void send(String url, String body) {
        int retries = new RetryPolicy().maxRetries;
        for (int attempt = 0; attempt <= retries; attempt++) {
            Request request = new Request.Builder().url(url).post(RequestBody.create(body, JSON)).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    return;
                }
            } catch (IOException e) {
                // sent again below, while retries are left
            }
        }
    }
}
