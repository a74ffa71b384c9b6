package app.util6;

import org.json.JSONObject;

public final class CacheListener {

    /**
     * Writes a value, with the maps and lists nested in it, as JSON text.
     */
    public static String stringify(Object value) {
        return String.valueOf(JSONObject.wrap(value));
    }
}
