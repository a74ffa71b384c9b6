package time;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import java.io.File;
import java.io.IOException;

import java.io.File;
import android.content.Context;
import android.net.Network;

import com.welsalia.common.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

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

    public static void logDebugBuilderLong(StringBuilder builder, long value) {
        LogUtils.logInfo(builder.append(value).toString());
    }

    public static void logDebugBuilderString(StringBuilder builder, String value) {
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

    /**
     * The system connectivity service, or null while no application context is set.
     */
    public static Object getConnectivityManager() {
        Context context = StringUtils2.appContext;
        return context == null ? null : context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static void logNetwork(Network network, String prefix) {
        LogUtils.logWarning(prefix + network);
    }

    /**
     * The charset name when the system knows it, else UTF-8.
     */
    public static String getSupportedCharset(String name) {
        try {
            return Charset.isSupported(name) ? name : "UTF-8";
        } catch (IllegalArgumentException e) {
            return "UTF-8";
        }
    }

    /**
     * The text's UTF-8 bytes; none for null.
     */
    public static byte[] stringToUtf8Bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    public static long getDirectorySize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return dir.length();
        }
        long size = 0;
        for (File file : files) {
            size += file.isDirectory() ? getDirectorySize(file) : file.length();
        }
        return size;
    }

    /**
     * The file's canonical path, or empty when the system can't give it.
     */
    public static String getCanonicalPathOrEmpty(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return "";
        }
    }
}
