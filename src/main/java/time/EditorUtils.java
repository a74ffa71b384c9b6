package time;

import java.io.IOException;

import app.util6.LogUtils;

/**
 * The editor's static helpers: string building and the log lines built from a prefix and a value.
 */
public final class EditorUtils {
    public static String appendPath(String first, String second) {
        return first + second;
    }

    public static StringBuilder createBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void logPair(String first, String second) {
        LogUtils.logWarning(first + second);
    }

    public static void logErrorString(String prefix, String value) {
        LogUtils.logError(prefix + value);
    }

    public static void logDebugBuilderInt(StringBuilder builder, int value) {
        LogUtils.logInfo(builder.append(value).toString());
    }

    public static void appendExceptionLog(Exception e, StringBuilder builder) {
        LogUtils.logError(builder.append(e.getMessage()).toString());
    }

    public static void appendIoErrorLog(IOException e, StringBuilder builder) {
        appendExceptionLog(e, builder);
    }

    /**
     * The device level of the on-device image-edit engine. The engine is not in this build, so no
     * level can be asked for: -1, as when asking fails.
     */
    public static int getOnDeviceImageEditLevel() {
        return -1;
    }

    /**
     * The device level of the on-device face-privacy engine; -1 for the same reason.
     */
    public static int getOnDeviceFenreNexLevel() {
        return -1;
    }
}
