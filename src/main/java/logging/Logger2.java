package logging;

import android.util.Log;

/**
 * The SDK's plain logger: one tag, one message a call. level, logLevel and TEST_FLAG are the
 * values callers read before logging (Log.INFO; 0 = not a test build).
 */
public final class Logger2 {
    private static final String TAG = "VideoEditor";
    public static final int level = Log.INFO;
    public static final int logLevel = Log.INFO;
    public static final int TEST_FLAG = 0;

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void debug(String msg) { d(msg); }
    public static void logDebug(String msg) { d(msg); }
    public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void logInfo(String msg) { info(msg); }
    public static void log(String msg) { info(msg); }
    public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }
    public static void warning(String msg) { warn(msg); }
    public static void warning(String msg, Throwable tr) { Log.w(TAG, String.valueOf(msg), tr); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void error(String msg) { e(msg); }
    public static void logError(String msg) { e(msg); }
    public static void logException(Exception e) { Log.e(TAG, String.valueOf(e.getMessage()), e); }
}
