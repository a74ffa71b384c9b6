/*
 * Runs on the render thread's looper and drives a two-filter preview pipeline for a RenderThread
 * held only through a weak reference. Each message first drains pendingTasks, then acts on
 * msg.what: 1 binds an output target and sets up EGL, 2 records the view size, 3 releases the
 * engine, 4 draws a frame and 5 prepares the beauty engine. Drawing sends the OES texture through
 * filter 0 into an offscreen framebuffer, optionally runs beauty analysis on the result, draws it
 * through filter 1 and swaps buffers. Beauty work in 4 waits for enginePrepared, which 5 sets.
 */
package app.gl.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.huawei.hms.videoeditor.ai.beauty.common.BeautyFrameParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyInitParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyOptionsParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyParcel;
import com.huawei.hms.videoeditor.ai.util.sa_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ai.effects2.AiCallEvent;
import ai.effects2.BeautyAnalyzer;
import ai.effects2.EngineHolder;
import ai.features.BeautyRemoteClient;
import ai.features.FrameSize;
import ai.result.BeautyResult;
import app.beauty.BeautyEngine;
import app.beauty.BeautyParams;
import app.beauty.remote.RemoteBeautyDelegate;
import beauty.BeautyDelegateLoader;
import beauty.BeautyProcessor;
import beauty.settings.BeautySettings;
import egl.EglCore;
import egl.WindowSurface;
import gl.filter.BeautyLevels;
import gl.filter.GlFilter;
import gl.filter.OesTextureFilter;
import logging.Logger2;

/**
 * 渲染线程的消息处理：绑定渲染目标、视图尺寸变化、释放、绘制以及美颜引擎准备
 *
 */
public final class BeautyRenderHandler extends Handler {

    /**
     * Work queued for the render thread; runPendingTasks drains it under this handler's lock
     * before each message is handled.
     */
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Weak so the handler does not keep the render thread alive; once it is cleared every message
     * is dropped.
     */
    public final WeakReference<RenderThread> controllerRef;

    /**
     * BeautyRenderHandler
     *
     * @param looper looper
     * @param controller 渲染控制器
     */
    public BeautyRenderHandler(Looper looper, RenderThread controller) {
        super(looper);
        controllerRef = new WeakReference<>(controller);
    }

    @Override
    public final void handleMessage(Message msg) {
        // With the controller gone the message is ignored and the queued tasks stay queued.
        if (controllerRef.get() == null) {
            return;
        }

        // Queued tasks run before the message itself, so state they set is visible to this draw or
        // resize.
        runPendingTasks();
        RenderThread controller = controllerRef.get();
        switch (msg.what) {
            case 1: {
                // 绑定渲染目标：Surface、SurfaceHolder 或 SurfaceTexture
                Object obj = msg.obj;
                Surface surface;
                // SurfaceHolder and Surface both end in initSurface; only a SurfaceTexture builds
                // the EGL context and surface here.
                if (obj instanceof SurfaceHolder) {
                    surface = ((SurfaceHolder) obj).getSurface();
                } else if (obj instanceof Surface) {
                    surface = (Surface) obj;
                } else {
                    if (obj instanceof SurfaceTexture) {
                        SurfaceTexture surfaceTexture = (SurfaceTexture) obj;
                        // The new EglCore and WindowSurface are made current before any GL call,
                        // because the GL state calls and frameRenderer.init need a current context
                        // on this thread.
                        controller.eglCore = new EglCore();
                        controller.eglSurface = new WindowSurface(controller.eglCore, surfaceTexture);
                        controller.eglSurface.makeCurrent();
                        // 关闭抖动
                        GLES20.glDisable(GLES20.GL_DITHER);
                        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                        GLES20.glEnable(2884);
                        // 开启深度测试
                        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
                        Context context = controller.ownerRef.get().getContext();
                        controller.frameRenderer.init(context);
                    }
                    // Returns instead of breaking, so a SurfaceTexture or an object of any other
                    // type never reaches initSurface.
                    return;
                }
                controller.initSurface(surface);
                break;
            }
            case 2: {
                // 视图尺寸变化
                FrameRenderer renderer = controller.frameRenderer;
                // The view size is stored every time, but offsets and vertex buffers are rebuilt
                // only once a texture size is known; with a texture width or height of 0 the
                // rebuild is skipped.
                renderer.viewWidth = msg.arg1;
                renderer.viewHeight = msg.arg2;
                if (renderer.textureWidth != 0 && renderer.textureHeight != 0) {
                    renderer.onSizeChanged();
                    renderer.updateVertexBuffers();
                }
                break;
            }
            case 3:
                controller.releaseEngine();
                break;
            case 4: {
                // 绘制一帧
                if (controller.eglSurface == null || controller.surfaceTextureRef == null
                    || controller.surfaceTextureRef.get() == null) {
                    // No EGL surface or a collected SurfaceTexture skips the frame, including the
                    // buffer swap.
                    break;
                }
                // The context must be current before updateTexture and the GL calls that follow.
                controller.eglSurface.makeCurrent();
                // Synchronized on the controller, so code holding the same lock cannot run between
                // reading the SurfaceTexture and updating the texture.
                synchronized (controller) {
                    SurfaceTexture st = controller.surfaceTextureRef.get();
                    controller.updateTexture(st);
                    st.getTimestamp();
                }
                int textureId = controller.oesTextureId;
                // -1 means no OES texture exists yet; nothing is drawn or swapped.
                if (textureId == -1) {
                    break;
                }
                FrameRenderer renderer = controller.frameRenderer;
                float[] matrix = controller.transformMatrix;
                SparseArray<GlFilter> filters = renderer.filters;
                // The pipeline runs only when filters 0 and 1 both exist; otherwise only the
                // buffer swap below happens.
                if (filters.get(0) != null && filters.get(1) != null) {
                    if (filters.get(0) instanceof OesTextureFilter) {
                        ((OesTextureFilter) filters.get(0)).textureTransform = matrix;
                    }
                    // 第一个滤镜把OES纹理绘制到帧缓冲
                    GlFilter oesFilter = filters.get(0);
                    if (textureId != -1) {
                        // Filter 0 renders only if it has framebuffers and is initialized and
                        // enabled; if not, textureId stays the raw OES id and the later steps use
                        // that directly.
                        if (oesFilter.frameBuffers != null && oesFilter.initialized && oesFilter.enabled) {
                            GLES20.glViewport(0, 0, oesFilter.frameWidth, oesFilter.frameHeight);
                            GLES20.glBindFramebuffer(36160, oesFilter.frameBuffers[0]);
                            GLES20.glUseProgram(oesFilter.program);
                            // Queued filter tasks run in order, each once, after glUseProgram has
                            // made this filter's program current.
                            LinkedList<Runnable> tasks = oesFilter.pendingDrawTasks;
                            while (!tasks.isEmpty()) {
                                tasks.removeFirst().run();
                            }
                            oesFilter.draw(textureId, renderer.cubeBuffer, renderer.textureBuffer);
                            GLES20.glUseProgram(0);
                            GLES20.glBindFramebuffer(36160, 0);
                            // From here on textureId is the framebuffer's colour texture, the
                            // input for beauty analysis and filter 1.
                            textureId = oesFilter.frameBufferTextures[0];
                        }
                    }
                    BeautySettings settings = renderer.beautySettings;
                    if (!settings.disabled) {
                        boolean prepared = renderer.enginePrepared;
                        BeautyDelegateLoader loader = BeautyDelegateLoader.Holder.INSTANCE;
                        BeautyProcessor processor = BeautyProcessor.Holder.INSTANCE;
                        // 纹理尺寸变化时通知美颜引擎
                        if (prepared) {
                            // The resize path runs only when the texture size differs from the
                            // last one sent, e.g. 720x1280 then 1080x1920; the last size is stored
                            // first, so the same size does not trigger it again even if the remote
                            // resize fails.
                            int width = renderer.textureWidth;
                            if (width != renderer.lastTextureWidth || renderer.textureHeight != renderer.lastTextureHeight) {
                                renderer.lastTextureWidth = width;
                                int height = renderer.textureHeight;
                                renderer.lastTextureHeight = height;
                                BeautyEngine engine = (BeautyEngine) renderer.engineHolder.engine;
                                sa_2.e("enter resize textureWidth " + width + " imgHeight " + height);
                                // The engine keeps the new size, which the analysis step below
                                // reads as its frame width and height.
                                engine.width = width;
                                engine.height = height;
                                BeautyAnalyzer analyzer = engine.analyzer;
                                // The remote resize needs an analyzer with a client; the engine's
                                // own width and height are updated either way.
                                if (analyzer != null && analyzer.client != null) {
                                    sa_2.e("resize  imgWidth: " + width + " imgHeight " + height);
                                    FrameSize size = new FrameSize();
                                    size.width = width;
                                    size.height = height;
                                    BeautyRemoteClient client = analyzer.client;
                                    Logger2.info("resize Enter!");
                                    // Options are the client's settings bundle plus a service-name
                                    // entry, wrapped with BeautyRemoteClient.defaultOptions; the
                                    // analyse and prepare steps build the same bundle.
                                    Bundle bundle = client.setting.toBundle();
                                    bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                                            "video-editor-ai-Beauty:1.8.0.300");
                                    BeautyOptionsParcel optionsParcel = new BeautyOptionsParcel(bundle,
                                            BeautyRemoteClient.defaultOptions);
                                    BeautyFrameParcel frameParcel = BeautyRemoteClient.createFrameParcel(size);
                                    // The shared processor is initialized by whichever step first
                                    // needs it; a negative initialize result leaves it
                                    // uninitialized and the next call tries again.
                                    if (!processor.initialized && processor.initialize(optionsParcel) >= 0) {
                                        processor.initialized = true;
                                    }
                                    String error = null;
                                    // Each failure (not initialized, no delegate, exception) is
                                    // kept in error and logged once; none of them stops the frame.
                                    if (!processor.initialized) {
                                        error = "detectFromRemote|is not initialed, return!";
                                    } else {
                                        IInterface delegate = loader.getDelegate();
                                        if (delegate == null) {
                                            error = "detectFromRemote|delegate is null, return!";
                                        } else {
                                            try {
                                                // Only a RemoteBeautyDelegate gets the resize; a
                                                // delegate of another type is skipped without an
                                                // error.
                                                if (delegate instanceof RemoteBeautyDelegate) {
                                                    ((RemoteBeautyDelegate) delegate).resize(frameParcel);
                                                }
                                            } catch (Exception e) {
                                                error = "detectFromRemote|has exception: " + e;
                                            }
                                        }
                                    }
                                    if (error != null) {
                                        Logger2.error(error);
                                    }
                                }
                            }
                        }
                        // 更新美颜参数并分析当前帧
                        if (renderer.enginePrepared) {
                            BeautyLevels levels = settings.levels;
                            // Beauty params are rebuilt from settings.levels on every frame, so
                            // changes to the levels take effect on the next draw.
                            BeautyParams params = new BeautyParams(levels.smooth, levels.whiten, levels.thinFace,
                                    levels.bigEye, levels.brightEye);
                            BeautyEngine engine = (BeautyEngine) renderer.engineHolder.engine;
                            sa_2.e("enter updateOptions");
                            engine.params = params;
                            // Turns off the GL state that message 1 enabled with the same
                            // constant.
                            GLES20.glDisable(2884);
                            BeautyEngine analyseEngine = (BeautyEngine) renderer.engineHolder.engine;
                            long startTime = System.currentTimeMillis();
                            BeautyAnalyzer analyzer = analyseEngine.analyzer;
                            // An analyzer without a client skips analysis silently; only a missing
                            // analyzer reports the call event below.
                            if (analyzer != null) {
                                int width = analyseEngine.width;
                                int height = analyseEngine.height;
                                BeautyParams current = analyseEngine.params;
                                float smooth = current.smooth;
                                // frameBufferSize is set by message 5 from the init reply.
                                byte[] frameData = new byte[analyzer.frameBufferSize];
                                BeautyRemoteClient client = analyzer.client;
                                if (client != null) {
                                    Logger2.info("analyseFrame Enter!");
                                    Bundle bundle = client.setting.toBundle();
                                    bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                                            "video-editor-ai-Beauty:1.8.0.300");
                                    BeautyOptionsParcel optionsParcel = new BeautyOptionsParcel(bundle,
                                            BeautyRemoteClient.defaultOptions);
                                    // The parcel is filled from the post-filter texture id, the
                                    // engine's stored size and the current beauty params, with the
                                    // smooth and thinFace values each written to two fields.
                                    BeautyFrameParcel frameParcel = new BeautyFrameParcel();
                                    frameParcel.n = textureId;
                                    frameParcel.t = width;
                                    frameParcel.u = height;
                                    frameParcel.v = smooth;
                                    frameParcel.x = current.whiten;
                                    frameParcel.y = current.thinFace;
                                    frameParcel.A = current.bigEye;
                                    frameParcel.B = current.brightEye;
                                    frameParcel.C = 1.0F;
                                    frameParcel.D = -1;
                                    frameParcel.E = frameData;
                                    frameParcel.w = smooth;
                                    frameParcel.z = current.thinFace;
                                    frameParcel.F = 0;
                                    frameParcel.G = 0;
                                    if (!processor.initialized && processor.initialize(optionsParcel) >= 0) {
                                        processor.initialized = true;
                                    }
                                    // results falls back to an empty list on every failure path,
                                    // so only a successful analyseFrame call can yield entries.
                                    List results;
                                    if (!processor.initialized) {
                                        Logger2.error("detectFromRemote|is not initialed, return!");
                                        results = new ArrayList<>();
                                    } else {
                                        IInterface delegate = loader.getDelegate();
                                        if (delegate == null) {
                                            Logger2.error("detectFromRemote|delegate is null, return!");
                                            results = new ArrayList<>();
                                        } else {
                                            results = new ArrayList<>();
                                            try {
                                                if (delegate instanceof RemoteBeautyDelegate) {
                                                    results = ((RemoteBeautyDelegate) delegate).analyseFrame(frameParcel);
                                                }
                                            } catch (Exception e) {
                                                androidx.fragment.app.a_2.e("detectFromRemote|has exception: ", e);
                                            }
                                        }
                                    }
                                    if (results == null) {
                                        Logger2.warn("convert|results is null!");
                                        new ArrayList<>();
                                    } else {
                                        ArrayList<BeautyResult> converted = new ArrayList<>();
                                        for (int index = 0; index < results.size(); index++) {
                                            BeautyParcel beautyParcel = (BeautyParcel) results.get(index);
                                            converted.add(new BeautyResult(beautyParcel.n, beautyParcel.t));
                                        }
                                    }
                                } else {
                                    new ArrayList<>();
                                }
                            } else {
                                // With no analyzer the call is reported as a success under
                                // AiColor_Color, with the time this step started.
                                AiCallEvent.report("AiColor_Color", startTime, true);
                            }
                        }
                    }
                    // 第二个滤镜把结果绘制到屏幕
                    GlFilter screenFilter = filters.get(1);
                    // Filter 1 draws only if initialized, enabled and given a valid texture, into
                    // a viewport of its output size after clearing to opaque black.
                    if (screenFilter.initialized && textureId != -1 && screenFilter.enabled) {
                        GLES20.glViewport(0, 0, screenFilter.outputWidth, screenFilter.outputHeight);
                        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                        GLES20.glClear(16384);
                        GLES20.glUseProgram(screenFilter.program);
                        LinkedList<Runnable> tasks = screenFilter.pendingDrawTasks;
                        while (!tasks.isEmpty()) {
                            tasks.removeFirst().run();
                        }
                        // Filter 1 uses the display buffers, not the cube and texture buffers
                        // filter 0 draws with.
                        screenFilter.draw(textureId, renderer.displayCubeBuffer, renderer.displayTextureBuffer);
                    }
                }
                WindowSurface windowSurface = controller.eglSurface;
                // The swap runs whenever the surfaces exist and a texture id is set, even when the
                // filters were missing or disabled.
                EGL14.eglSwapBuffers(windowSurface.eglCore.eglDisplay, windowSurface.eglSurface);
                break;
            }
            case 5: {
                // 准备美颜引擎
                FrameRenderer renderer = controller.frameRenderer;
                // The EngineHolder is made once and reused by later prepare messages.
                if (renderer.engineHolder == null) {
                    renderer.engineHolder = new EngineHolder(2);
                }
                BeautyEngine engine = (BeautyEngine) renderer.engineHolder.engine;
                sa_2.e("enter prepare");
                BeautyAnalyzer analyzer = engine.analyzer;
                // Without an analyzer or client the remote init is skipped, yet enginePrepared is
                // still set, so drawing enters the beauty branch anyway.
                if (analyzer != null && analyzer.client != null) {
                    sa_2.e("init  imgWidth: 720 imgHeight 1280");
                    long startTime = System.currentTimeMillis();
                    FrameSize size = new FrameSize();
                    // Init uses a fixed 720x1280 frame; later frames send the real size through
                    // the resize step of message 4 when it differs from the last one sent.
                    size.width = 720;
                    size.height = 1280;
                    BeautyRemoteClient client = analyzer.client;
                    Logger2.info("init Enter!");
                    Bundle bundle = client.setting.toBundle();
                    bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                            "video-editor-ai-Beauty:1.8.0.300");
                    BeautyOptionsParcel optionsParcel = new BeautyOptionsParcel(bundle,
                            BeautyRemoteClient.defaultOptions);
                    BeautyProcessor processor = BeautyProcessor.Holder.INSTANCE;
                    BeautyFrameParcel frameParcel = BeautyRemoteClient.createFrameParcel(size);
                    if (!processor.initialized && processor.initialize(optionsParcel) >= 0) {
                        processor.initialized = true;
                    }
                    // initParcel starts as a fresh BeautyInitParcel, so after a failed or skipped
                    // init its default values are still read below.
                    BeautyInitParcel initParcel = new BeautyInitParcel();
                    String error = null;
                    if (!processor.initialized) {
                        error = "detectFromRemote|is not initialed, return!";
                    } else {
                        IInterface delegate = BeautyDelegateLoader.Holder.INSTANCE.getDelegate();
                        if (delegate == null) {
                            error = "detectFromRemote|delegate is null, return!";
                        } else {
                            try {
                                if (delegate instanceof RemoteBeautyDelegate) {
                                    initParcel = ((RemoteBeautyDelegate) delegate).init(frameParcel);
                                }
                            } catch (Exception e) {
                                error = "detectFromRemote|has exception: " + e;
                            }
                        }
                    }
                    if (error != null) {
                        Logger2.error(error);
                    }
                    int initResult = initParcel.n;
                    // The analysis step in message 4 allocates its frame byte array from this
                    // value.
                    analyzer.frameBufferSize = initParcel.t;
                    sa_2.e("init duration : " + (System.currentTimeMillis() - startTime));
                }
                renderer.enginePrepared = true;
                break;
            }
            default:
                break;
        }
    }

    /**
     * 执行所有任务
     */
    public final void runPendingTasks() {
        // Tasks run while this handler's lock is held, so code adding to pendingTasks under the
        // same lock waits until the queue is drained; null entries are skipped.
        synchronized (this) {
            while (!pendingTasks.isEmpty()) {
                // remove(0) takes tasks in insertion order, and a task queued by another task runs
                // in the same drain.
                Runnable task = pendingTasks.remove(0);
                if (task != null) {
                    task.run();
                }
            }
        }
    }

}
