/*
 * Sets up an EGL display and an OpenGL ES 3 context with a recordable 8-bit RGB config, optionally
 * with a window surface on a given Surface. Both constructors call createContext, which stores the
 * chosen config so that the Surface constructor can then create its window surface. release tears
 * everything down and resets the fields to their "no" values.
 */
package render2;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.huawei.hms.videoeditor.sdk.gles.GlException;

/**
 * A helper class which handles the basic initialization of an EGL context.
 */
public final class EglCore {
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface surface;
    public Surface outputSurface;
    public EGLConfig config;

    /**
     * A display and context with no surface of its own; window surfaces are made on it later.
     */
    public EglCore() {
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        this.surface = EGL14.EGL_NO_SURFACE;
        createContext();
    }


    public EglCore(Surface surface) {
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        this.surface = EGL14.EGL_NO_SURFACE;

        // The null check comes before createContext, so a null Surface throws without initializing
        // any display.
        if (surface == null) {
            throw new NullPointerException();
        }
        outputSurface = surface;
        createContext();

        // Create a window surface, and attach it to the Surface we received.
        int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };
        this.surface = EGL14.eglCreateWindowSurface(display, config, outputSurface,
                surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");
        if (this.surface == null) {
            throw new GlException("surface was null");
        }
    }

    private void createContext() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new GlException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        // The major and minor versions are written to version[0] and version[1].
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            display = null;
            throw new GlException("unable to initialize EGL14");
        }

        // Configure EGL for recordable OpenGL ES 3 rendering, 24-bit RGB.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGLExt.EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one config is requested, and configs[0] is used for both the context and any window
        // surface.
        if (!EGL14.eglChooseConfig(display, attribList, 0, configs, 0, configs.length,
                numConfigs, 0)) {
            throw new GlException("unable to find RGB888+recordable ES2 EGL config");
        }

        // Configure context for OpenGL ES 3.
        int[] attrib_list = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                EGL14.EGL_NONE
        };
        // Passing EGL_NO_CONTEXT as the share context means no objects are shared with another
        // context.
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                attrib_list, 0);
        checkEglError("eglCreateContext");
        if (context == null) {
            throw new GlException("null context");
        }
        config = configs[0];
    }

    public void release() {
        // The fields are reset after teardown, so a second release finds EGL_NO_DISPLAY and a null
        // outputSurface and makes no EGL calls.
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        if (outputSurface != null) {
            // The Surface handed to the constructor is released along with the EGL objects.
            outputSurface.release();
        }

        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        surface = EGL14.EGL_NO_SURFACE;
        outputSurface = null;
    }

    public static void checkEglError(String msg) {
        int error;
        // eglGetError returns and clears the pending error. Any code other than EGL_SUCCESS
        // throws; for example, 12291 is shown as 0x3003.
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new GlException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }


}
