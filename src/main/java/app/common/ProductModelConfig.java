/*
 * A static helper that returns the app-private SharedPreferences file of the given name; the
 * private constructor stops anyone creating an instance.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editor's stored choices, one preferences file a feature (for example "AI_BODY_SEG").
 */
public final class ProductModelConfig {
    private ProductModelConfig() {
    }

    public static SharedPreferences getInstance(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
