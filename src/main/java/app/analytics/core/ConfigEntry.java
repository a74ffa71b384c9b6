package app.analytics.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored analytics event of a report batch: its id, time and properties.
 */
public final class ConfigEntry {
    public final String eventId;
    public final long time;
    public final JSONObject properties;

    public ConfigEntry(String eventId, long time, JSONObject properties) {
        this.eventId = eventId;
        this.time = time;
        this.properties = properties;
    }

    public JSONObject toEventJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", eventId);
        json.put("time", time);
        json.put("properties", properties);
        return json;
    }

    /** The backup keeps the same fields as the event sent. */
    public JSONObject toBackupJson() throws JSONException {
        return toEventJson();
    }
}
