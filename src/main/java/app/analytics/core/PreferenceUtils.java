package app.analytics.core;

import android.content.Context;

/**
 * The analytics stores kept as shared preferences: each store is the preferences file of its name.
 */
public final class PreferenceUtils {
    public static String getFileName(Context context, String name) {
        return name;
    }
}
