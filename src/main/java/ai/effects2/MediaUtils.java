package ai.effects2;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.opengl.GLES20;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.FloatBuffer;

import app.gl.render.GlUtil;

/**
 * The AI effects' helpers: GL checks and buffers, the system properties read by reflection, the
 * network check, and a file's size and a picture's or video's dimensions.
 */
public final class MediaUtils {
    /** Logs the GL error left by op, if any. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            LogSanitizer.logWarning(op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /** Logs a shader location that was not found (negative). */
    public static void checkUniformLocation(int location, String label) {
        if (location < 0) {
            LogSanitizer.logWarning("Unable to locate '" + label + "' in program");
        }
    }

    public static int compileShader(int shaderType, String source) {
        return GlUtil.compileShader(shaderType, source);
    }

    public static FloatBuffer toFloatBuffer(float[] values) {
        return GlUtil.toFloatBuffer(values);
    }

    /** The static method name of android.os.SystemProperties, or null where it is not found. */
    public static Method getSystemPropertiesMethod(String name, Class<?>[] parameterTypes) {
        try {
            return Class.forName("android.os.SystemProperties").getMethod(name, parameterTypes);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogSanitizer.logDebug("getSystemPropertiesMethod: " + e.getMessage());
            return null;
        }
    }

    /** Calls the static method with args; null when there is no method or the call fails. */
    public static Object invokeMethod(Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(null, args);
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            LogSanitizer.logDebug("invokeMethod: " + e.getMessage());
            return null;
        }
    }

    /** The system property key, or "" where it is not set or can't be read. */
    public static String getSystemProperty(String key) {
        Object value = invokeMethod(getSystemPropertiesMethod("get", new Class[] {String.class, String.class}), key, "");
        return value instanceof String ? (String) value : "";
    }

    public static boolean isNetworkConnected() {
        return com.huawei.hms.videoeditor.sdk.p.b_2.a();
    }

    /** The size in bytes of the file at path, 0 when there is none. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /**
     * The width and height of the video or image at path, as text; "0" each where they can't be
     * read.
     */
    public static String[] getMediaSize(String path, boolean isVideo) {
        if (!isVideo) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return new String[] {String.valueOf(Math.max(options.outWidth, 0)), String.valueOf(Math.max(options.outHeight, 0))};
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return new String[] {width == null ? "0" : width, height == null ? "0" : height};
        } catch (RuntimeException e) {
            LogSanitizer.logDebug("getMediaSize: " + e.getMessage());
            return new String[] {"0", "0"};
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                LogSanitizer.logDebug("release retriever: " + e.getMessage());
            }
        }
    }
}

