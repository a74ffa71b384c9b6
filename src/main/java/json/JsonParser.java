package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads JSON text into objects and writes objects as JSON text.
 */
public final class JsonParser {
    /**
     * The object that text describes, or null for null or malformed text.
     */
    public static <T> T fromJson(Class<T> type, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new Gson().fromJson(text, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The object as JSON text. */
    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
