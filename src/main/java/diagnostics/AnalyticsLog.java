/*
 * Passes each analytics message on to LogUtils: error goes to its error level and log goes to its
 * info level.
 */
package diagnostics;

import app.util6.LogUtils;

/**
 * The analytics code's log.
 */
public final class AnalyticsLog {
    public static void error(String message) {
        LogUtils.logError(message);
    }

    public static void log(String message) {
        LogUtils.logInfo(message);
    }
}
