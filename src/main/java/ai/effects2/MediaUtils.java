package ai.effects2;

import android.opengl.GLES20;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.FloatBuffer;

import app.gl.render.GlUtil;

/**
 * The AI effects' helpers: GL checks and buffers, the system properties read by reflection, and
 * the network check.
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
}
