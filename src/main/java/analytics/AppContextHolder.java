package analytics;

import android.content.Context;

/**
 * appContext must be assigned before BaseEventData.buildParams or AnalyticsReporter.report runs,
 * since both dereference it without a null check.
 */
public final class AppContextHolder {
    public static Context appContext;

    public static Context getContext() {
        return appContext;
    }
}
