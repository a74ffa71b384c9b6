package time;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.io.File;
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

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static void logException(Exception e, StringBuilder builder) {
        appendExceptionLog(e, builder);
    }

    /** The value, or 0 when it is negative. */
    public static int clampNonNegative(int value) {
        return Math.max(0, value);
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The file's canonical path, null when it cannot be resolved. */
    public static String getFilePath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            LogUtils.logError("getFilePath failed: " + e.getMessage());
            return null;
        }
    }

    /** Whether the device has a Qualcomm encoder. */
    public static boolean hasQcomEncoder() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            String name = info.getName().toLowerCase(java.util.Locale.ROOT);
            if (info.isEncoder() && (name.startsWith("omx.qcom.") || name.startsWith("c2.qti."))) {
                return true;
            }
        }
        return false;
    }
}
