/*
 * Creates an EGL window surface for an Android Surface on an EglCore's display and config, and can
 * make it current with the core's context. The HDR flag is only recorded.
 */
package render2;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL window surface on an {@link EglCore}'s display, drawing into an Android Surface. A width
 * or height of -1 means the size is not known and is asked of EGL.
 */
public final class EglWindowSurface {
    public final EglCore eglCore;
    public EGLSurface eglSurface;
    public Surface surface;
    /** Whether {@link #surface} is released with this wrapper. */
    public final boolean releaseSurface;
    public boolean hdr;
    public int width = -1;
    public int height = -1;

    public EglWindowSurface(EglCore core, Surface surface, boolean releaseSurface, boolean hdr) {
        this.eglCore = core;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.hdr = hdr;
        // The attribute list holds only EGL_NONE, so no attributes are set. The surface must be
        // valid for EGL, which checkEglError reports on right after.
        eglSurface = EGL14.eglCreateWindowSurface(core.display, core.config, surface,
                new int[]{EGL14.EGL_NONE}, 0);
        EglCore.checkEglError("eglCreateWindowSurface");
    }

    public void makeCurrent() {
        // Uses the one surface for both drawing and reading, and binds the core's context to the
        // calling thread.
        EGL14.eglMakeCurrent(eglCore.display, eglSurface, eglSurface, eglCore.context);
    }

    /**
     * Only records the flag. The EGL surface is not recreated.
     */
    public void setHdrMode(boolean hdr) {
        this.hdr = hdr;
    }
}
