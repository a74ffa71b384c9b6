/*
 * Owns one EGL display, context and surface, which draw either to an Android Surface, such as an
 * encoder input, or to a pbuffer when no Surface is given. The mode picks which method does what:
 * in mode 0, init builds the EGL objects and reset tears them down, while in any other mode reset
 * builds them and init makes them current. release always tears down whatever exists and drops the
 * Surface. FrameEncodeTask uses mode 0: it calls init, binds the context itself, and calls reset
 * at the end.
 */
package ai.effects2;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import com.huawei.hms.videoeditor.sdk.util.RenderException;
import app.util6.LogUtils;
import time.EditorUtils;

public final class EglSurfaceHelper {
    /**
     * Fixed at construction and switched on by init and reset, so the same call builds EGL objects
     * in one mode and binds or destroys them in another.
     */
    public final int mode;
    /**
     * Each EGL handle starts as its EGL_NO_* sentinel, and teardown resets it to that sentinel, so
     * release checks display against EGL_NO_DISPLAY before destroying anything.
     */
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface eglSurface;
    /**
     * The window to render into; when it is null, a pbuffer surface is created instead, and
     * teardown releases it and sets it to null.
     */
    public Surface surface;

    public EglSurfaceHelper(Surface surface, int i) {
        this.mode = i;
        if (i != 1) {
            this.display = EGL14.EGL_NO_DISPLAY;
            this.context = EGL14.EGL_NO_CONTEXT;
            this.eglSurface = EGL14.EGL_NO_SURFACE;
            this.surface = surface;
            return;
        }
        this.display = EGL14.EGL_NO_DISPLAY;
        this.context = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
        this.surface = surface;
    }

    public final void init() {
        switch (this.mode) {
            case 0: {
                // eglInitialize writes the major and minor
                // version into version[0] and version[1].
                EGLDisplay eglDisplay = this.display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                // A failed initialize sets display to null rather than back to the sentinel.
                if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                    this.display = null;
                }
                // Asks for 8 bits per RGBA channel.
                int[] configAttribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfigs = new int[1];
                // At most one matching config is requested; a failed choice is only logged, and
                // the context is still created from configs[0].
                if (!EGL14.eglChooseConfig(this.display, configAttribs, 0, configs, 0, 1, numConfigs, 0)) {
                    LogSanitizer.logDebug("Error GL");
                }
                // Requests an OpenGL ES 2 context to match the renderable type.
                this.context = EGL14.eglCreateContext(this.display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                Surface surface = this.surface;
                EGLSurface newSurface;
                if (surface != null) {
                    newSurface = EGL14.eglCreateWindowSurface(this.display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
                } else {
                    // Without a window surface an empty pbuffer surface is used.
                    newSurface = EGL14.eglCreatePbufferSurface(this.display, configs[0], new int[]{EGL14.EGL_WIDTH, 0, EGL14.EGL_HEIGHT, 0, EGL14.EGL_NONE}, 0);
                }
                this.eglSurface = newSurface;
                int eglGetError = EGL14.eglGetError();
                // This checks whichever creation call ran, even though the
                // message names the window surface.
                if (eglGetError != EGL14.EGL_SUCCESS) {
                    throw new RuntimeException("eglCreateWindowSurface: EGL error: 0x" + Integer.toHexString(eglGetError));
                }
                // Reached only after the EGL error check passes.
                if (this.eglSurface == null) {
                    throw new RuntimeException("surface was null");
                }
                return;
            }
            // Binds the surface as both draw and read target together with the context; in
            // non-zero modes these are the objects reset created, and a failed bind throws
            // RenderException.
            default: {
                EGLDisplay eglDisplay = this.display;
                EGLSurface currentSurface = this.eglSurface;
                if (!EGL14.eglMakeCurrent(eglDisplay, currentSurface, currentSurface, this.context)) {
                    throw new RenderException("eglMakeCurrent failed");
                }
                return;
            }
        }
    }

    public final void reset() {
        switch (this.mode) {
            case 0: {
                EGLDisplay eglDisplay = this.display;
                if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                    // Surface and context are destroyed before eglReleaseThread unbinds the thread
                    // and eglTerminate closes the display.
                    EGL14.eglDestroySurface(eglDisplay, this.eglSurface);
                    EGL14.eglDestroyContext(this.display, this.context);
                    EGL14.eglReleaseThread();
                    EGL14.eglTerminate(this.display);
                }
                Surface surface = this.surface;
                if (surface != null) {
                    surface.release();
                    // Clearing the reference makes a second teardown skip the Surface release.
                    this.surface = null;
                }
                this.display = EGL14.EGL_NO_DISPLAY;
                this.context = EGL14.EGL_NO_CONTEXT;
                this.eglSurface = EGL14.EGL_NO_SURFACE;
                return;
            }
            default: {
                // Same build sequence as init's mode 0, except that it logs through LogUtils and
                // throws RenderException.
                EGLDisplay eglDisplay = this.display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
                int[] version = new int[2];
                if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                    this.display = null;
                }
                int[] configAttribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfigs = new int[1];
                if (!EGL14.eglChooseConfig(this.display, configAttribs, 0, configs, 0, 1, numConfigs, 0)) {
                    LogUtils.logError("Error GL");
                }
                this.context = EGL14.eglCreateContext(this.display, configs[0], EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                Surface surface = this.surface;
                EGLSurface newSurface;
                if (surface != null) {
                    newSurface = EGL14.eglCreateWindowSurface(this.display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
                } else {
                    // Without a window surface an empty pbuffer surface is used.
                    newSurface = EGL14.eglCreatePbufferSurface(this.display, configs[0], new int[]{EGL14.EGL_WIDTH, 0, EGL14.EGL_HEIGHT, 0, EGL14.EGL_NONE}, 0);
                }
                this.eglSurface = newSurface;
                int eglGetError = EGL14.eglGetError();
                if (eglGetError != EGL14.EGL_SUCCESS) {
                    throw new RenderException("eglCreateWindowSurface: EGL error: 0x" + Integer.toHexString(eglGetError));
                }
                if (this.eglSurface == null) {
                    throw new RenderException("surface was null");
                }
                return;
            }
        }
    }

    /**
     * Unlike init and reset, this teardown ignores mode, so it is valid after a build in either
     * mode.
     */
    public final void release() {
        EGLDisplay eglDisplay = this.display;
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(eglDisplay, this.eglSurface);
            EGL14.eglDestroyContext(this.display, this.context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(this.display);
        }
        Surface surface = this.surface;
        if (surface != null) {
            surface.release();
            this.surface = null;
        }
        this.display = EGL14.EGL_NO_DISPLAY;
        this.context = EGL14.EGL_NO_CONTEXT;
        this.eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
