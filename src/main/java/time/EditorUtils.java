package time;

import android.content.Context;
import android.net.Network;

import com.welsalia.common.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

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
