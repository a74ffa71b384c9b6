/*
 * Keeps a context and the path of the configuration cache; the static volatile instance lets every
 * thread see the same published object.
 */
package cache;

import android.content.Context;

/**
 * Holds the application context and the path of the configuration cache; one per process.
 */
public final class ConfigManager {
    public static volatile ConfigManager instance;
    public final Context context;
    public final String path;

    public ConfigManager(Context context, String path) {
        // Keeping the application context stops an activity passed in here from being held for the
        // life of the instance.
        this.context = context.getApplicationContext();
        this.path = path;
    }
}
