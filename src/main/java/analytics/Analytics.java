package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.grs.GrsUrlProvider;

import render2.PrefsProvider;

/**
 * The SDK's settings and report helpers.
 */
public final class Analytics {
    /**
     * The string stored under key in the preferences file prefsName, or defaultValue.
     */
    public static String getString(String prefsName, String key, String defaultValue) {
        SharedPreferences prefs = PrefsProvider.getPrefs(prefsName);
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    /**
     * The address of the editor kit's service, as GRS gives it.
     */
    public static String getServerUrl(Context context) {
        return GrsUrlProvider.getBusinessUrl(context);
    }

    /**
     * The User-Agent the SDK's requests carry: the app's package and the system's.
     */
    public static String getUserAgent(Context context) {
        return context.getPackageName() + " (Android " + android.os.Build.VERSION.RELEASE + "; "
                + android.os.Build.MODEL + ")";
    }
}
