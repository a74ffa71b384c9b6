/*
 * Serializes any object to JSON text, with a new Gson made on each call.
 */
package app.util6;

import com.google.gson.Gson;

/**
 * Writes request values as JSON text.
 */
public final class CacheListener {
    public static String stringify(Object value) {
        return new Gson().toJson(value);
    }
}
