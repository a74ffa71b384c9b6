package j0;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The random parts the analytics key's fallback is derived from, kept in a preferences file of
 * their own.
 */
public final class PrefsEditor {
    private final SharedPreferences store = com.google.common.primitives.ModelStrategy.i()
            .getSharedPreferences("Privacy_parts", Context.MODE_PRIVATE);

    public void put(String key, String value) {
        store.edit().putString(key, value).apply();
    }

    /** The part stored under the key, empty when there is none. */
    public String get(String key) {
        return store.getString(key, "");
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirectory(file);
            }
        }
        dir.delete();
    }
}
