package app.analytics.core;

import android.text.TextUtils;

import com.google.common.primitives.ModelStrategy;

import java.nio.charset.StandardCharsets;
import java.util.List;

import model.ModelTask;
import okhttp3.MediaType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a batch that has no session key as plain JSON to the channel's report address:
 * {"appid": ..., "servicetag": "oper", "requestid": ..., "events": [{"event", "time", "properties"}]}.
 */
public final class PlainTask implements PriorityTask {
    public final String channelId;
    public final String requestTag;
    public final String serviceTag;
    public final List<ConfigEntry> events;

    public PlainTask(String channelId, String requestTag, String serviceTag, List<ConfigEntry> events) {
        this.channelId = channelId;
        this.requestTag = requestTag;
        this.serviceTag = serviceTag;
        this.events = events;
    }

    @Override
    public void run() {
        ChannelConfig config = ModelTask.getChannelConfig(channelId, serviceTag);
        if (config == null || TextUtils.isEmpty(config.baseUrl)) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (ConfigEntry entry : events) {
                array.put(entry.toEventJson());
            }
            JSONObject batch = new JSONObject();
            batch.put("appid", ModelStrategy.d());
            batch.put("servicetag", serviceTag);
            batch.put("requestid", requestTag);
            batch.put("events", array);
            String url = config.baseUrl + "/common/hmshi" + serviceTag + "qrt";
            CodecTask.send(url, batch.toString().getBytes(StandardCharsets.UTF_8),
                    MediaType.get("application/json; charset=utf-8"));
        } catch (JSONException e) {
            // an event that can't be written drops the batch
        }
    }
}
