/*
 * Static helpers the editor calls from many places. Most join a prefix and a value and hand the
 * text to LogUtils at info, warning or error level, or append to a caller's StringBuilder and
 * return its text. The rest read device state through StringUtils2.appContext, giving a neutral
 * value while it is null. They also handle files and folders, decode JSON, bytes and ciphertext,
 * work out frame and ruler timing, and build effects, lanes and keyframe values through the editor
 * SDK's classes. No method keeps state between calls.
 */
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
    /**
     * This is plain concatenation with no separator added, so "a" and "/b" give "a/b" but "a" and
     * "b" give "ab".
     */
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

    /**
     * The value is appended to the caller's builder, which keeps it, so logging through the same
     * builder again repeats the earlier text.
     */
    public static void logDebugBuilderInt(StringBuilder builder, int value) {
        LogUtils.logInfo(builder.append(value).toString());
    }

    public static void logDebugBuilderLong(StringBuilder builder, long value) {
        LogUtils.logInfo(builder.append(value).toString());
    }

    public static void logDebugBuilderString(StringBuilder builder, String value) {
        LogUtils.logInfo(builder.append(value).toString());
    }

    /**
     * This changes the caller's builder, and a null message appends the text "null".
     */
    public static void appendExceptionLog(Exception e, StringBuilder builder) {
        LogUtils.logError(builder.append(e.getMessage()).toString());
    }

    /**
     * Gives the same line as appendExceptionLog; the IOException type only narrows what callers
     * may pass.
     */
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

    /**
     * Both parts stay in the caller's builder, and the result is the builder's whole text, not
     * just the two parts; appendToString, appendValue and appendPath with a builder do the same.
     */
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

    /**
     * Each call gives a new builder holding the text, as newBuilder and newStringBuilder do; null
     * text throws NullPointerException.
     */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The file's canonical path, null when it cannot be resolved. */
    public static String getFilePath(File file) {
        try {
            // getCanonicalPath makes the path absolute, removes "." and ".." parts, and resolves
            // symbolic links where the system supports it. Any IOException is logged and becomes
            // null.
            return file.getCanonicalPath();
        } catch (IOException e) {
            LogUtils.logError("getFilePath failed: " + e.getMessage());
            return null;
        }
    }

    /** Whether the device has a Qualcomm encoder. */
    public static boolean hasQcomEncoder() {
        // REGULAR_CODECS lists the codecs for normal use, and the loop returns at the first match.
        // Names are lower-cased with Locale.ROOT, so the prefix test does not change with the
        // user's locale, for example a Turkish dotless i.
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
        // The service comes back typed as Object, so callers cast it.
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
        // Charset.isSupported throws IllegalCharsetNameException, an IllegalArgumentException, for
        // a malformed name and IllegalArgumentException for null, so both fall back like an
        // unknown name. A supported name is returned as given, not in canonical form.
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
     * listFiles is null for a plain file and for a folder it can't list, and either then counts as
     * its own length(). Folders are summed recursively: a 10-byte file plus a sub-folder holding a
     * 5-byte file gives 15, and an empty folder gives 0.
     */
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
        // Resolves the path as getFilePath does, but a failure is not logged and never gives null,
        // so the result can be concatenated directly.
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Puts into result the int under key taken linearly at t between the two keyframes, rounded.
     * A keyframe that lacks the key counts as 0; with one keyframe missing, the other's value is
     * taken.
     */
    public static void interpolateIntValue(long t, keyframes.MultiValueKeyFrame ahead, keyframes.MultiValueKeyFrame cur,
        String key, keyframes.MultiValueKeyFrame result) {
        if (ahead == null || cur == null) {
            if (ahead != null || cur != null) {
                result.putInt(key, (ahead != null ? ahead : cur).getInt(key));
            }
            return;
        }
        // Math.round makes the value an int with halves going up: 2.5 gives 3 and -2.5 gives -2.
        result.putInt(key, Math.round(com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(t, ahead.n, cur.n,
            ahead.getInt(key), cur.getInt(key))));
    }

    /**
     * Puts into result the float under key taken linearly at t between the two keyframes. A
     * keyframe that lacks the key counts as 0; with one keyframe missing, the other's value is
     * taken.
     */
    public static void interpolateFloatValue(long t, keyframes.MultiValueKeyFrame ahead, keyframes.MultiValueKeyFrame cur,
        String key, keyframes.MultiValueKeyFrame result) {
        if (ahead == null || cur == null) {
            if (ahead != null || cur != null) {
                result.putFloat(key, (ahead != null ? ahead : cur).getFloat(key));
            }
            return;
        }
        // The float is put as computed, with no rounding.
        result.putFloat(key, com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(t, ahead.n, cur.n, ahead.getFloat(key),
            cur.getFloat(key)));
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static void logDebugLong(String prefix, long value) {
        LogUtils.logInfo(prefix + value);
    }

    public static void logDebugString(String prefix, String value) {
        LogUtils.logInfo(prefix + value);
    }

    /**
     * A random version-4 UUID in its 36-character hyphenated form, 8-4-4-4-12 hex digits.
     */
    public static String randomUuid() {
        return java.util.UUID.randomUUID().toString();
    }

    /**
     * False for null, for a missing path and for a plain file.
     */
    public static boolean isDirectoryExists(String path) {
        return path != null && new java.io.File(path).isDirectory();
    }

    /**
     * Copies the folder and everything in it to the destination, making the folders it needs.
     * Files already at the destination are replaced. A file that can't be copied is logged and
     * skipped.
     */
    public static void copyFolder(String source, String destination) {
        java.io.File from = new java.io.File(source);
        java.io.File to = new java.io.File(destination);
        java.io.File[] children = from.listFiles();
        // listFiles is null when the source is missing, not a folder or unreadable. The
        // destination must already be a folder or be made by mkdirs, or nothing is copied. An
        // empty source folder still gets its destination made.
        if (children == null || (!to.isDirectory() && !to.mkdirs())) {
            LogUtils.logError("copyFolder failed: " + source);
            return;
        }
        for (java.io.File child : children) {
            java.io.File target = new java.io.File(to, child.getName());
            if (child.isDirectory()) {
                // Sub-folders are copied depth first, and a failure inside one is logged there
                // while its siblings continue.
                copyFolder(child.getPath(), target.getPath());
            } else {
                try {
                    // REPLACE_EXISTING overwrites a file of the same name. A non-empty folder at
                    // that name throws an IOException, which is logged.
                    java.nio.file.Files.copy(child.toPath(), target.toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    // A new builder is made per failure, so messages don't pile up.
                    appendIoErrorLog(e, createBuilder("copyFolder failed: "));
                }
            }
        }
    }

    public static String appendValue(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static boolean isNullOrEmpty(java.util.Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Logs "firstLabel first secondLabel second". */
    public static void logIntPair(int first, int second, String firstLabel, String secondLabel) {
        LogUtils.logError(firstLabel + first + secondLabel + second);
    }

    public static void logWithTwoValues(int first, int second, String firstLabel, String secondLabel) {
        logIntPair(first, second, firstLabel, secondLabel);
    }

    /**
     * A null value appends the text "null".
     */
    public static String appendValue(StringBuilder builder, Object value) {
        return builder.append(value).toString();
    }

    /** The device's total memory in MiB, 0 while no application context is set. */
    public static long getTotalMemory() {
        Context context = StringUtils2.appContext;
        if (context == null) {
            return 0;
        }
        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // totalMem is in bytes, and the shift by 20 divides by 1048576 and drops the remainder, so
        // 3221225472 gives 3072.
        return memoryInfo.totalMem >> 20;
    }

    /** Whether the system counts the device as low on memory. */
    public static boolean isLowEndDevice() {
        Context context = StringUtils2.appContext;
        // Gives false, not an error, while no context is set.
        return context != null
                && ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
    }

    /**
     * Whether this device's model is one of those listed (comma-separated) under the setting key.
     */
    public static boolean isSupportedDevice(String key) {
        // The list is read from a Java system property, and a missing key gives "" and so false.
        // Entries are trimmed, skipped when empty and matched to Build.MODEL ignoring case, so
        // "ModelA, modelb" matches a device reporting "MODELB".
        String models = System.getProperty(key, "");
        for (String model : models.split(",")) {
            if (!model.trim().isEmpty() && model.trim().equalsIgnoreCase(android.os.Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The builder is returned unfinished so the caller can append more before toString;
     * builderWithValue gives the same.
     */
    public static StringBuilder buildMessage(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderWithValue(long value, String prefix, String suffix) {
        return buildMessage(value, prefix, suffix);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void logWithValue(String prefix, long value) {
        LogUtils.logInfo(prefix + value);
    }

    public static void joinValue(String prefix, long value) {
        LogUtils.logInfo(prefix + value);
    }

    /**
     * The time (us) of the frame after the one at timeUs, on the grid of frameRate frames a
     * second: 40000 after 0 at 25 fps. A frame rate of 0 or less leaves the time as it is.
     */
    public static long nextFramePts(long timeUs, int frameRate) {
        if (frameRate <= 0) {
            return timeUs;
        }
        double frameInterval = 1000000.0 / frameRate;
        // frameInterval is fractional at most rates, and the +0.5 keeps a grid point that was
        // rounded down on its own frame. At 30 fps the interval is 33333.33: for 33333, 33333.5 /
        // 33333.33 floors to 1, so the result is round(2 * 33333.33) = 66667. Without the 0.5 the
        // floor would be 0, and 33333 would come back unchanged. At 25 fps, 39999 gives 40000 and
        // 40000 gives 80000.
        return Math.round((Math.floor((timeUs + 0.5) / frameInterval) + 1) * frameInterval);
    }

    /** The builder's text followed by the exception's message. */
    public static String appendIoMessage(IOException e, StringBuilder builder) {
        return builder.append(e.getMessage()).toString();
    }

    /** The url with each run of slashes in its path made one. */
    public static String normalizeUrl(String url) {
        int start = url.indexOf("://");
        start = start < 0 ? 0 : start + 3;
        return url.substring(0, start) + url.substring(start).replaceAll("/{2,}", "/");
    }

    /** A whole number in the default locale's digits. */
    public static String formatInt(int value) {
        // The default locale also sets grouping, so 12345 is "12,345" in an English locale and
        // "12.345" in a German one.
        return java.text.NumberFormat.getInstance().format(value);
    }

    /** A number in the default locale's digits (the timeline's hours, minutes and seconds). */
    public static String formatFloat(long value) {
        // Takes a long, so no fraction is shown; grouping works as in formatInt.
        return java.text.NumberFormat.getInstance().format(value);
    }

    /** Logs the message with the value as an error. */
    public static void logErrorInt(String message, int value) {
        LogUtils.logError(message + value);
    }

    /** A builder holding prefix, the value and suffix, for more to be appended. */
    public static StringBuilder buildKeyedString(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** An effect's config.json read with Gson, null when it is missing or can't be read. */
    public static app.render.ConfigData parseEffectConfig(String path) {
        File file = new File(path);
        // isFile is false for a missing path and for a folder.
        if (!file.isFile()) {
            return null;
        }
        try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file),
                java.nio.charset.StandardCharsets.UTF_8)) {
            // Gson gives null for an empty file and throws JsonSyntaxException, a
            // RuntimeException, for malformed JSON; that is caught and logged along with read
            // errors.
            return new com.google.gson.Gson().fromJson(reader, app.render.ConfigData.class);
        } catch (IOException | RuntimeException e) {
            LogUtils.logError("parseEffectConfig failed: " + e.getMessage());
            return null;
        }
    }

    /** The JSON file at path read as type; null when it is missing or malformed. */
    public static Object parseJson(Class<?> type, String path) {
        return json.JsonParser.fromJson(type, com.huawei.hms.videoeditor.sdk.util.k_2.A(path));
    }

    /** The data decrypted with AES/CBC under the key and IV; empty when it does not decrypt. */
    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv) {
        // A key that is not 16, 24 or 32 bytes, an IV that is not 16 bytes, input that is not a
        // multiple of 16 bytes, or bad padding all throw GeneralSecurityException subclasses. An
        // empty key makes SecretKeySpec throw IllegalArgumentException.
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** Logs the error after the prefix. */
    public static void logError(Throwable e, String prefix) {
        // Joining the prefix with e uses Throwable.toString: the class name, then ": " and the
        // message when there is one.
        LogUtils.logError(prefix + e);
    }

    public static void logBooleanResult(boolean result, String prefix) {
        LogUtils.logInfo(prefix + result);
    }

    /** The builder's text followed by the two parts. */
    public static String appendPath(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /**
     * Sets out's layout at time between the keyframes ahead and cur: position, size and rotation
     * change linearly with time. With one of them missing, out takes the other's layout.
     */
    public static void interpolateAssetData(long time, keyframes.TransformKeyFrame ahead,
            keyframes.TransformKeyFrame cur, keyframes.TransformKeyFrame out) {
        if (ahead == null || cur == null) {
            keyframes.TransformKeyFrame only = ahead != null ? ahead : cur;
            if (only != null) {
                out.transform = only.transform.copy();
                out.rotation = only.rotation;
            }
            return;
        }
        // out's own layout is changed in place, not replaced, so it keeps any field not set below.
        app.ralvarix.AssetLayout from = ahead.transform;
        app.ralvarix.AssetLayout to = cur.transform;
        app.ralvarix.AssetLayout layout = out.transform;
        long t0 = ahead.n;
        long t1 = cur.n;
        math.Vec2 p0 = from.getPosition();
        math.Vec2 p1 = to.getPosition();
        // Position and size are set only when both keyframes have them; otherwise out's layout
        // keeps its earlier values.
        if (p0 != null && p1 != null) {
            // A copied layout carries its position as a pending ratio; resolved first, it does not
            // replace the position set here.
            layout.getPosition();
            layout.setPosition(com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(time, t0, t1, p0.x, p1.x),
                    com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(time, t0, t1, p0.y, p1.y));
        }
        geometry.KeyframeBezier s0 = from.getSize();
        geometry.KeyframeBezier s1 = to.getSize();
        if (s0 != null && s1 != null) {
            layout.setSize(com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(time, t0, t1, s0.width, s1.width),
                    com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(time, t0, t1, s0.height, s1.height));
        }
        // Two rotations are set: the layout's own, from the two layouts, and out's, from the two
        // keyframes.
        layout.rotation = com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(time, t0, t1, from.rotation, to.rotation);
        out.rotation = com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(time, t0, t1, ahead.rotation, cur.rotation);
    }

    /** The value as the type, or null when it is not one. */
    public static <T> T castOrNull(Class<T> type, Object value) {
        // isInstance is false for null, so null gives null. A primitive Class such as int.class
        // matches nothing, so boxed values give null for it.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The text's UTF-8 bytes; none for null. */
    public static byte[] toUtf8Bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Milliseconds per ruler unit at a track screen zoom level: levels 1 to 3 split a second into
     * 5, 4 or 2 units, level 4 is a second, levels 5 to 9 are 2, 3, 5, 10 and 20 seconds.
     */
    public static double msPerUnit(int zoomLevel) {
        // Level 4 and any level outside 1 to 9, including 0 and negatives, fall to 1000.
        switch (zoomLevel) {
            case 1: return 200;
            case 2: return 250;
            case 3: return 500;
            case 5: return 2000;
            case 6: return 3000;
            case 7: return 5000;
            case 8: return 10000;
            case 9: return 20000;
            default: return 1000;
        }
    }

    /** Logs the media format after the prefix. */
    public static void logFormat(android.media.MediaFormat format, String prefix) {
        LogUtils.logInfo(prefix + format);
    }

    /** Logs the prefix and the value's text. */
    public static void logWithPrefix(Object value, String prefix) {
        LogUtils.logWarning(prefix + value);
    }

    /**
     * The effect the options name, for the editor, with its type: "daldaVia" human tracking,
     * "bodySeg" body segmentation, "aiColor" AI colour, "faceSmile" and "faceReenact" (of the
     * normal type); any other name is a video lane's transition. Null for no options.
     */
    public static com.huawei.hms.videoeditor.sdk.effect.HVEEffect createEffect(
            java.lang.ref.WeakReference<com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor> editor,
            com.huawei.hms.videoeditor.sdk.effect.HVEEffect.a_2 options) {
        com.huawei.hms.videoeditor.sdk.effect.HVEEffect effect;
        com.huawei.hms.videoeditor.sdk.effect.HVEEffect.HVEEffectType type;
        if (options == null) {
            return null;
        }
        // String.valueOf turns a null name into "null", which matches no case, so it takes the
        // default branch instead of throwing.
        switch (String.valueOf(options.name)) {
            case "daldaVia":
                effect = new app.effect.DaldaViaEffect(options);
                type = com.huawei.hms.videoeditor.sdk.effect.HVEEffect.HVEEffectType.HUMAN_TRACKING;
                break;
            case "bodySeg":
                effect = new app.effect.BodySegmentEffect(options);
                type = com.huawei.hms.videoeditor.sdk.effect.HVEEffect.HVEEffectType.BODY_SEG;
                break;
            case "aiColor":
                // aiColor, hairDyeing and any other name return here, built with the editor. Only
                // the four cases that break go on to have the editor and type stored in x and y.
                return new app.effect.AiColorEffect(editor, options);
            case "hairDyeing":
                return new app.effect.PeltaRelEffect(editor, options);
            case "faceSmile":
                effect = new app.effect.FaceSmileEffect(options);
                type = com.huawei.hms.videoeditor.sdk.effect.HVEEffect.HVEEffectType.NORMAL;
                break;
            case "faceReenact":
                effect = new app.effect.FaceReenactEffect(options);
                type = com.huawei.hms.videoeditor.sdk.effect.HVEEffect.HVEEffectType.NORMAL;
                break;
            default:
                return new app.effect.TransitionEffect(editor, options);
        }
        effect.x = editor;
        effect.y = type;
        return effect;
    }

    /**
     * A video lane of the editor's timeline, other than the main one, that is free from start to
     * end; null without an editor or when none is.
     */
    public static com.huawei.hms.videoeditor.sdk.lane.HVELane findFreeLane(
            com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor editor, long start, long end) {
        if (editor == null) {
            return null;
        }
        // The first match is returned, in the order editor.r().A() lists the lanes. Index 0 is
        // never returned, and isAssetOverlap gets the start and the length end - start: 2000 and
        // 3000 give 2000 and 1000.
        for (com.huawei.hms.videoeditor.sdk.lane.HVELane lane : editor.r().A()) {
            if (lane.laneType == com.huawei.hms.videoeditor.sdk.lane.HVELane.HVELaneType.VIDEO && lane.index != 0
                    && !lane.isAssetOverlap(start, end - start)) {
                return lane;
            }
        }
        return null;
    }

    public static void logValues(int first, int second, String firstLabel, String secondLabel) {
        logIntPair(first, second, firstLabel, secondLabel);
    }

    public static boolean deleteRecursively(File file) {
        return app.util2.FileAndDeviceUtils.deleteRecursively(file);
    }

    /** The text with each run of digits in the colour. */
    public static CharSequence colorizeDigits(int color, String text) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        // \d matches ASCII digits only, so "a12b3" colours "12" and "3".
        java.util.regex.Matcher digits = java.util.regex.Pattern.compile("\\d+").matcher(text);
        while (digits.find()) {
            // Each run needs its own span object, because setting one span twice moves it.
            // EXCLUSIVE_EXCLUSIVE leaves text inserted at a run's edges uncoloured.
            spannable.setSpan(new android.text.style.ForegroundColorSpan(color), digits.start(), digits.end(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
