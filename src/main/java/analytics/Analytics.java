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
     * Reports a failed call of the AI feature eventId, its result code and how long it took.
     */
    public static void reportDuration(long duration, String path, String eventId, String resultCode) {
        analytics2.AiModelDownloadEvent.report(false, eventId, 0, resultCode, 1, duration);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
