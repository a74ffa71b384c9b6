/*
 * Receives frames from a producer through an Android Surface backed by a SurfaceTexture on an
 * external OES texture, and prepares the GL programs that draw them. The constructor compiles the
 * OES program, plus a plain 2D program in mirror when flipY is set, looks up their handles,
 * creates the texture and only then wraps it in SurfaceTexture and Surface. onFrameAvailable and
 * awaitNewImage hand off through frameAvailable under lock: one frame is signalled, then consumed
 * and latched before the next may be signalled. release frees the EGL, surface and GL objects and
 * can run only once.
 */
package render2;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import app.util6.LogUtils;
import com.huawei.hms.videoeditor.sdk.p.da_2;
import app.gl.render.GlUtil;
import time.EditorUtils;

import java.util.ArrayList;

public final class ExternalTextureSurface implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Set by onFrameAvailable and cleared by awaitNewImage, both while holding lock.
     */
    public boolean frameAvailable;
    public final int height;
    public final Object lock = new Object();

    /**
     * These start as EGL's no-object values, and release destroys them only after mEGLDisplay has
     * been set to a real display.
     */
    public EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;

    public EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;

    public EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    public Surface mSurface;

    public TextureDrawer program;

    public SurfaceTexture surfaceTexture;

    public final int width;

    public final void release() {
        EGLDisplay eGLDisplay = this.mEGLDisplay;
        // EGL teardown is skipped while no display is assigned; the fields are reset to the
        // no-object values either way.
        if (eGLDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroySurface(eGLDisplay, this.mEGLSurface);
            EGL14.eglDestroyContext(this.mEGLDisplay, this.mEGLContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(this.mEGLDisplay);
        }
        // mSurface and program are used without null checks and then cleared, so a second call
        // fails.
        this.mSurface.release();
        this.mSurface = null;
        this.mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        this.mEGLContext = EGL14.EGL_NO_CONTEXT;
        this.mEGLSurface = EGL14.EGL_NO_SURFACE;
        // Each GL name is deleted only if it is positive and is then zeroed, so the drawer is not
        // left holding deleted ids.
        TextureDrawer shaderProgram = this.program;
        int programId = shaderProgram.program;
        if (programId > 0) {
            GLES20.glDeleteProgram(programId);
            shaderProgram.program = 0;
        }
        int mirrorId = shaderProgram.mirror;
        if (mirrorId > 0) {
            GLES20.glDeleteProgram(mirrorId);
            shaderProgram.mirror = 0;
        }
        int mirrorId2 = shaderProgram.mirror;
        if (mirrorId2 > 0) {
            GLES20.glDeleteProgram(mirrorId2);
            shaderProgram.mirror = 0;
        }
        int textureId = shaderProgram.textureId;
        if (textureId > 0) {
            GlUtil.deleteTexture(textureId);
            shaderProgram.textureId = 0;
        }
        int bufferId = shaderProgram.bufferId;
        if (bufferId > 0) {
            GlUtil.deleteBuffer(bufferId);
            shaderProgram.bufferId = 0;
        }
        int extraBufferId = shaderProgram.extraBufferId;
        if (extraBufferId > 0) {
            GlUtil.deleteBuffer(extraBufferId);
            shaderProgram.extraBufferId = 0;
        }
        // Every id collected in bufferIds is deleted, and the list is emptied.
        ArrayList<Integer> bufferIds = shaderProgram.bufferIds;
        for (Integer id : bufferIds) {
            GlUtil.deleteBuffer(id);
        }
        bufferIds.clear();
        this.program = null;
        this.surfaceTexture.release();
        this.surfaceTexture = null;
    }

    public final void awaitNewImage() {
        synchronized (this.lock) {
            // Waits until a frame is signalled. Each wait is capped at 500 ms, and a wake without
            // a frame only logs and waits again, with no overall limit.
            while (!this.frameAvailable) {
                try {
                    this.lock.wait(500L);
                    boolean available = this.frameAvailable;
                    if (!available) {
                        LogUtils.logInfo("awaitNewImage spurious wakeup");
                    }
                } catch (InterruptedException e) {
                    // Interruption is rethrown as an unchecked da_2 carrying the same message.
                    throw new da_2(e.getMessage());
                }
            }
            // Clearing the flag here lets the producer signal the next frame.
            this.frameAvailable = false;
        }
        TextureDrawer.checkGlError("before updateTexImage");
        // Latches the newest frame into the OES texture; this must run on the thread whose GL
        // context owns that texture.
        this.surfaceTexture.updateTexImage();
    }

    /**
     * This needs a current GL context on the calling thread, since every setup step is a GLES
     * call. width and height are only stored.
     */
    public ExternalTextureSurface(int width, int height, LuminanceParams curve, boolean flipY) {
        this.width = width;
        this.height = height;
        TextureDrawer shaderProgram = new TextureDrawer(curve, flipY);
        this.program = shaderProgram;
        try {
            // The OES program applies uMVPMatrix to positions and uSTMatrix, the SurfaceTexture
            // transform, to texture coordinates.
            shaderProgram.program = TextureDrawer.createProgram("uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\nattribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position = uMVPMatrix * aPosition;\n  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n",
                    "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
            if (shaderProgram.flipY) {
                // The mirror program samples an ordinary 2D texture and passes positions and
                // coordinates through untransformed.
                shaderProgram.mirror = TextureDrawer.createProgram("attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n  gl_Position =  aPosition;\n  vTextureCoord = (aTextureCoord).xy;\n}\n",
                        "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture,vTextureCoord);\n}\n");
            }
            int programId = shaderProgram.program;
            // A program id of 0 means creation failed; with flipY, the mirror program is checked
            // the same way.
            if (programId == 0) {
                throw new da_2("failed creating program");
            }
            if (shaderProgram.flipY && shaderProgram.mirror == 0) {
                throw new da_2("failed creating program");
            }
            shaderProgram.positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
            if (shaderProgram.flipY) {
                // The mirror program's attribute locations go into samplerHandle and alphaHandle,
                // and only the main program's locations are checked against -1.
                shaderProgram.samplerHandle = GLES20.glGetAttribLocation(shaderProgram.mirror, "aPosition");
            }
            TextureDrawer.checkGlError("glGetAttribLocation aPosition");
            int positionHandle = shaderProgram.positionHandle;
            if (positionHandle == -1) {
                throw new da_2("Could not get attrib location for aPosition");
            }
            shaderProgram.texCoordHandle = GLES20.glGetAttribLocation(shaderProgram.program, "aTextureCoord");
            if (shaderProgram.flipY) {
                shaderProgram.alphaHandle = GLES20.glGetAttribLocation(shaderProgram.mirror, "aTextureCoord");
            }
            TextureDrawer.checkGlError("glGetAttribLocation aTextureCoord");
            int texCoordHandle = shaderProgram.texCoordHandle;
            if (texCoordHandle == -1) {
                throw new da_2("Could not get attrib location for aTextureCoord");
            }
            shaderProgram.mvpHandle = GLES20.glGetUniformLocation(shaderProgram.program, "uMVPMatrix");
            TextureDrawer.checkGlError("glGetUniformLocation uMVPMatrix");
            int mvpHandle = shaderProgram.mvpHandle;
            if (mvpHandle == -1) {
                throw new da_2("Could not get attrib location for uMVPMatrix");
            }
            shaderProgram.texMatrixHandle = GLES20.glGetUniformLocation(shaderProgram.program, "uSTMatrix");
            TextureDrawer.checkGlError("glGetUniformLocation uSTMatrix");
            int texMatrixHandle = shaderProgram.texMatrixHandle;
            if (texMatrixHandle == -1) {
                throw new da_2("Could not get attrib location for uSTMatrix");
            }
            int[] iArr = new int[1];
            GLES20.glGenTextures(1, iArr, 0);
            int textureId = iArr[0];
            shaderProgram.textureId = textureId;
            // External OES textures allow only nearest or linear
            // filtering and clamp-to-edge wrapping.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            TextureDrawer.checkGlError("glBindTexture mTextureID");
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            TextureDrawer.checkGlError("glTexParameter");
        } catch (da_2 e) {
            EditorUtils.logError(e, "surfaceCreated error ");
            throw e;
        }
        // The SurfaceTexture is bound to the texture just generated. Frames written to mSurface
        // land there and trigger onFrameAvailable.
        this.surfaceTexture = new SurfaceTexture(this.program.textureId);
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.mSurface = new Surface(this.surfaceTexture);
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this.lock) {
            // A second signal before awaitNewImage has consumed the first would lose a frame, so
            // this throws instead.
            if (this.frameAvailable) {
                throw new da_2("mFrameAvailable already set, frame could be dropped");
            }
            this.frameAvailable = true;
            // Wakes awaitNewImage, which may be blocked on another thread.
            this.lock.notifyAll();
        }
    }
}
