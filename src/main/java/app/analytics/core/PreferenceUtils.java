package app.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics stores kept as shared preferences: each store is the preferences file of its name.
 */
public final class PreferenceUtils {
    public static String getFileName(Context context, String name) {
        return name;
    }

    private static SharedPreferences store(Context context, String name) {
        return context.getSharedPreferences(getFileName(context, name), Context.MODE_PRIVATE);
    }

    /** The text stored under the key in the store, empty when there is none. */
    public static String getString(Context context, String name, String key) {
        return store(context, name).getString(key, "");
    }

    public static void putString(Context context, String name, String key, String value) {
        store(context, name).edit().putString(key, value).apply();
    }

    /** The time stored under the key in the key store, -1 when there is none. */
    public static long getLong(Context context, String key) {
        return store(context, "Privacy_MY").getLong(key, -1L);
    }

    public static void putLong(Context context, String key, long value) {
        store(context, "Privacy_MY").edit().putLong(key, value).apply();
    }
}
