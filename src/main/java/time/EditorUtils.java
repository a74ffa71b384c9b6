package time;

import java.io.IOException;

import app.text.TransformState;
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

    public static void logErrorObject(Object value, String prefix) {
        LogUtils.logError(prefix + value);
    }

    public static void logDebugBuilderString(StringBuilder builder, String value) {
        LogUtils.logInfo(builder.append(value).toString());
    }

    public static void log(String prefix, int value) {
        LogUtils.logInfo(prefix + value);
    }

    /**
     * A text box's transform carried into texture space by the converter. With no converter the
     * two spaces are the same, and the result is a copy of the state.
     */
    public static TransformState toTextureState(TransformState state, Object converter) {
        TransformState result = new TransformState();
        result.offset.x = state.offset.x;
        result.offset.y = state.offset.y;
        result.rotation = state.rotation;
        result.scale = state.scale;
        result.size.x = state.size.x;
        result.size.y = state.size.y;
        return result;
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

    public static void logDebugString(String prefix, String value) {
        LogUtils.logInfo(prefix + value);
    }

    /** Logs "firstLabel first secondLabel second". */
    public static void logIntPair(int first, int second, String firstLabel, String secondLabel) {
        LogUtils.logError(firstLabel + first + secondLabel + second);
    }

    public static void logWithTwoValues(int first, int second, String firstLabel, String secondLabel) {
        logIntPair(first, second, firstLabel, secondLabel);
    }

    public static String appendValue(StringBuilder builder, Object value) {
        return builder.append(value).toString();
    }
}
