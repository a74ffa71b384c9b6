/*
 * Turns an event's extra parameters into the JSON text of its ext field.
 */
package app.util6;

import com.google.gson.Gson;

import java.util.Map;

/**
 * The "ext" field of an analytics event: its extra parameters as JSON, empty when there are none.
 */
public final class EventExtUtils {
    public static String getExt(Map<String, String> extra) {
        // A null map gives the empty string, while an empty map still gives Gson's "{}".
        return extra == null ? "" : new Gson().toJson(extra);
    }
}
