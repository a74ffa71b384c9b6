/*
 * A looper thread that owns the EGL context and renders the preview. A caller starts the thread,
 * and getHandler then blocks in waitForLooper until run has published the looper. initSurface must
 * run on this thread to create the context and window surface and to initialize frameRenderer.
 * updateTexture attaches the SurfaceTexture to a new OES texture when flagged, then latches the
 * newest frame and its transform. When the looper quits, run finishes the handler's pending tasks
 * and releaseEngine frees the GL, analyzer and EGL resources in order.
 */
package app.gl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ai.effects2.DownloadTask;
import analyzer.AnalyzerSession;
import com.huawei.hms.videoeditor.ai.util.sa_2;
import egl.EglCore;
import egl.WindowSurface;
import engine.EngineController;
import logging.Logger2;
import preview.PreviewView;
import service.AnalyzerService;

import java.lang.ref.WeakReference;

/**
 * 渲染工作线程类
 *
 */
public final class RenderThread extends Thread {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    // 弱引用渲染目标
    public final WeakReference<PreviewView> ownerRef;
    // GPU渲染器
    public final FrameRenderer frameRenderer;
    // 渲染事件分发器
    @Nullable
    public BeautyRenderHandler handler;
    // EGL核心上下文
    public EglCore eglCore;
    // 线程运行标志
    public volatile boolean running;
    // 线程Looper
    public Looper looper;
    // 渲染表面引用
    public WindowSurface eglSurface;
    // 弱引用SurfaceTexture
    public WeakReference<SurfaceTexture> surfaceTextureRef;
    // OES转换矩阵
    public final float[] transformMatrix = new float[16];
    // OES纹理ID
    public int oesTextureId = -1;
    // 待附加纹理标志
    public volatile boolean textureAttachPending;
    // 线程优先级
    public final int threadPriority;

    public final void releaseEngine() {
        if (this.eglSurface != null) {
            // The context is made current first so that glDeleteTextures and the filter cleanup
            // act on this thread's context.
            this.eglSurface.makeCurrent();
        }
        if (this.oesTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
            this.oesTextureId = -1;
        }

        EngineController controller = (EngineController) frameRenderer.engine.controller;
        sa_2.e("enter releaseEngine");
        DownloadTask task = controller.task;
        // The analyzer is stopped through its service singleton. A failure is only logged, so
        // teardown continues and both references are still cleared.
        if (task != null) {
            AnalyzerSession session = task.session;
            if (session != null) {
                Logger2.d("stop Enter!");
                try {
                    AnalyzerService service = AnalyzerService.Holder.INSTANCE;
                    Context context = session.config.context;
                    service.stop();
                } catch (Exception exception) {
                    androidx.fragment.app.a_2.e("exception:", exception);
                }
                task.session = null;
            }
            controller.task = null;
        }
        // GL buffers and filters are released while the context is still current, before the EGL
        // objects are destroyed.
        frameRenderer.releaseBuffers();
        frameRenderer.releaseFilters();

        if (this.surfaceTextureRef != null) {
            this.surfaceTextureRef.clear();
        }

        if (this.eglSurface != null) {
            EGLSurface surface = this.eglSurface.surface;
            EGL14.eglDestroySurface(this.eglSurface.eglCore.eglDisplay, surface);
            this.eglSurface.surface = EGL14.EGL_NO_SURFACE;
            Surface windowSurface = this.eglSurface.window;
            if (windowSurface != null) {
                // The window Surface is released only when the releaseSurface flag is set;
                // otherwise only the reference is dropped.
                if (this.eglSurface.releaseSurface) {
                    windowSurface.release();
                }
                this.eglSurface.window = null;
            }
            this.eglSurface = null;
        }

        // The core is released last, after everything that used it.
        if (this.eglCore != null) {
            this.eglCore.release();
            this.eglCore = null;
        }
    }

    /**
     * 更新OES纹理内容
     * <p>此方法需在GL线程执行</p>
     */
    public final void updateTexture(@NonNull SurfaceTexture surfaceTexture) {
        int textureId;
        // The lock makes the flag check and texture swap atomic with respect to other code
        // synchronized on this object.
        synchronized (this) {
            if (textureAttachPending) {
                if (oesTextureId != -1) {
                    GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
                }
                textureId = (oesTextureId = GlUtil.createTexture());
                try {
                    surfaceTexture.attachToGLContext(textureId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // The flag is cleared even when attaching fails, so the attach is not retried on
                // every frame.
                textureAttachPending = false;
            }
        }
        try {
            // If updateTexImage throws, getTransformMatrix is skipped and transformMatrix keeps
            // its previous values.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(transformMatrix);
        } catch (Exception exception) {
        }
    }

    public RenderThread(@NonNull PreviewView owner) {
        super("Renderer");
        // Android treats lower values as higher priority; run applies this value to the thread
        // itself.
        threadPriority = -4;
        ownerRef = new WeakReference<>(owner);
        frameRenderer = new FrameRenderer();
        this.running = false;
    }
    /**
     * 获取渲染事件分发器
     */
    @NonNull
    public final BeautyRenderHandler getHandler() {
        // Must be called after start(), because waitForLooper returns null for a thread that is
        // not alive.
        if (this.handler == null) {
            this.handler = new BeautyRenderHandler(this.waitForLooper(), this);
        }
        return this.handler;
    }
    /**
     * 等待Looper初始化
     */
    public final Looper waitForLooper() {
        if (!this.isAlive()) {
            return null;
        } else {
            synchronized (this) {
                // The loop guards against spurious wakeups and exits if the thread dies before
                // publishing the looper; interrupts are ignored.
                while (this.isAlive() && this.looper == null) {
                    try {
                        this.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                return this.looper;
            }
        }
    }

    /**
     * 初始化GL窗口表面
     * <p>此方法需在GL线程执行</p>
     */
    public final void initSurface(Surface surface) {
        PreviewView owner;
        if (this.ownerRef == null || (owner = this.ownerRef.get()) == null) {
            return;
        }
        eglCore = new EglCore();
        eglSurface = new WindowSurface(eglCore, surface);
        eglSurface.makeCurrent();
        // 禁用抖动
        GLES20.glDisable(3024);
        // 设置清屏颜色，启用背面剔除和深度测试
        GLES20.glClearColor(0.0F,0.0F,0.0F,0.0F);
        GLES20.glEnable(2884);
        GLES20.glEnable(2929);
        // init runs after makeCurrent, so any GL work it does targets this context.
        frameRenderer.init(owner.getContext());
    }


    /**
     * 线程主流程
     */
    @Override
    public final void run() {
        Looper.prepare();
        synchronized (this) {
            // The looper is published under the lock, and notifyAll wakes the threads blocked in
            // waitForLooper.
            looper = Looper.myLooper();
            notifyAll();
        }
        android.os.Process.setThreadPriority(threadPriority);
        Looper.loop();
        // This runs only after the looper quits. The handler's pending work is finished and its
        // queue emptied before releaseEngine runs on this same thread, where the context lives.
        this.getHandler().runPendingTasks();
        this.getHandler().removeCallbacksAndMessages(null);
        this.releaseEngine();
        this.running = false;
    }

}
