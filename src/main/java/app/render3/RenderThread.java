/*
 * Runs a Looper thread that owns one EGL context and draws edited frames to a display window
 * surface and, while recording, to an encoder input surface. Callers get the RenderHandler through
 * getHandler, which waits until run has built it and the EglCore, then send integer codes: 0 and 9
 * create the display and encoder surfaces and a shared FrameProcessor, 4 and 14 deliver frames,
 * 10, 11 and 15 start and stop recording, 2 tears the display down and 3 quits. drawFrame sends
 * each frame to renderToEncoder first when recording, then to the display, where pending snapshots
 * are taken.
 */
package app.render3;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceView;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor$a_2$a;
import com.huawei.hms.videoeditor.sdk.util.DynamicMetadataParser;

import render2.EncoderConfigurer;
import render2.ExportRecorder;
import render2.FloatRect;
import render2.HdrRenderer;
import render2.LuminanceParams;

import app.render4.EditorFrameRenderer;
import app.thread.LatchRunnable;
import app.util6.LogUtils;
import render2.EglCore;
import render2.EglWindowSurface;
import app.gl.render.GlUtil;
import time.EditorUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class RenderThread extends Thread {

    /**
     * Set by RenderStarter together with snapshotPending; drawFrame casts it to
     * HuaweiVideoEditor$a_2$a to deliver the bitmap, so only that type can be stored here.
     */
    public FrameCallback snapshotCallback;

    /**
     * Weak link to the owning RenderManager, read for supportedColorMode; once it has been
     * collected the HDR flags simply keep their previous values.
     */
    public final WeakReference<RenderManager> ownerRef;

    /**
     * Shared by the display and encoder paths; created by the first surface-created message (0 or
     * 9), dropped by message 2, and while it is null drawFrame draws nothing at all.
     */
    public FrameProcessor processor;

    /**
     * One-shot request: drawFrame reads the processor output into a bitmap on the next displayed
     * frame and then clears this flag.
     */
    public boolean snapshotPending = false;

    /**
     * True from message 10 until message 11 or 15; while set, every frame is rendered to the
     * encoder surface before anything else.
     */
    public boolean recording = false;
    /**
     * Cleared by message 2 and set again by messages 0, 1 and 9; drawFrame skips display output
     * while it is false.
     */
    public boolean surfaceReady = false;

    // Rendering thread's Looper, and the handler we use to direct it.
    public final CountDownLatch initLatch = new CountDownLatch(1);
    /**
     * Assigned in run before initLatch is counted down, so a caller whose await succeeded sees a
     * non-null handler.
     */
    public RenderHandler handler;

    public EglCore eglCore;
    public EglWindowSurface displaySurface;
    public EglWindowSurface encodeSurface;
    /**
     * Set by message 9; renderToEncoder only pushes HDR metadata to the recorder while this
     * reference still resolves.
     */
    public WeakReference<ExportRecorder> encoderRef;

    /**
     * RGBA components in 0..1 decoded from message 17; null until then, in which case the display
     * is cleared with whatever GL clear color is current.
     */
    public float[] clearColor;

    /**
     * Encoder frame rate from message 10, used only to step timestampMs.
     */
    public int frameRate;
    /**
     * Encoder presentation clock, reset to 0 by message 10 and advanced by
     * EditorUtils.nextFramePts after each encoded frame; this value times 1000 is what EGL
     * receives as the presentation time.
     */
    public long timestampMs;

    /**
     * Volatile because it can be replaced from another thread; every user copies it into a local
     * first so the null check and the call see the same object, and casts it to
     * EditorFrameRenderer.
     */
    public volatile RenderManager.RenderListener listener;

    /**
     * When true, the snapshot frame ends right after the capture with no overlay, output draw,
     * buffer swap or success callback, and the flag resets to false.
     */
    public boolean stopAfterSnapshot = false;

    /**
     * hdrEncode is true only when the owner supports color mode 1 and message 9 requested color
     * mode 1.
     */
    public boolean hdrEncode = false;
    /**
     * Recomputed from the owner on messages 0 and 16, then overwritten per frame from
     * frameData.colorMode in drawFrame.
     */
    public boolean hdrDisplay = false;

    /**
     * Reused for every HDR encoded frame: renderToEncoder writes a 6x6 grid and 1000 luminance
     * targets into it before calling calcMetadata.
     */
    public final LuminanceParams colorParams = new LuminanceParams();
    /**
     * Filled by HdrRenderer.calcMetadata and then copied into the dynamic metadata parser for each
     * HDR frame.
     */
    public final FloatRect metadataInfo = new FloatRect();

    public RenderThread(RenderManager owner) {
        ownerRef = new WeakReference<>(owner);
    }

    /**
     * Blocks the caller for at most 200 ms until run has created the handler; on timeout it only
     * logs and returns whatever handler holds, possibly null, and on interruption it returns null,
     * the thrown exception having already cleared the thread's interrupt status.
     */
    public final RenderHandler getHandler() {
        try {
            boolean isReady = initLatch.await(200, TimeUnit.MILLISECONDS);
            if (!isReady) {
                LogUtils.logError("Await Failed");
            }
        } catch (InterruptedException ie) {
            LogUtils.logInfo("getHandler exception: " + ie.getMessage());
            return null;
        }

        return handler;
    }

    @Override
    public final void run() {
        // The Looper must exist before the Handler is constructed, because the Handler binds to
        // the calling thread's Looper.
        Looper.prepare();
        handler = new RenderHandler(this);

        // A failed EglCore is left null; the surface-created messages then log and skip, so
        // nothing is ever drawn, but the loop still runs and accepts messages.
        if (eglCore == null) {
            // init egl
            try {
                eglCore = new EglCore();
            } catch (RuntimeException e) {
                eglCore = null;
                EditorUtils.logErrorObject(e, "Oops! create EglCore failed!!!!!!!!!!");
            }
        }
        // Counted down whether or not EGL setup succeeded, releasing getHandler callers as soon as
        // the handler exists.
        initLatch.countDown();

        // Blocks here dispatching messages until message 3 quits the Looper.
        Looper.loop();

        // The EGL core is released on the same thread that created it, only after the loop has
        // ended.
        EglCore core = eglCore;
        if (core != null) {
            core.release();
        }
    }

    /**
     * Dispatches integer message codes on the render thread; it holds the RenderThread weakly, so
     * messages arriving after that object is collected are dropped.
     */
    public static final class RenderHandler extends Handler {

        /**
         * The only named code; handleMessage matches this and every other code by its literal
         * value.
         */
        public static final int MSG_SURFACE_CREATED = 0;

        public final WeakReference<RenderThread> renderRef;

        public RenderHandler(RenderThread render) {
            renderRef = new WeakReference<>(render);
        }

        /**
         * Splits the 64-bit timestamp over two int args: for 3,000,000,000 (0xB2D05E00) arg1 is 0
         * and arg2 is -1294967296, which handleMessage turns back into the original value. The
         * frame goes out as code 4, so while recording it is encoded but not shown.
         */
        public final void sendFrame(long timeStamp, FrameData data) {
            // the timestamp is split into the high and low 32 bits of arg1 and arg2
            sendMessage(obtainMessage(4,
                (int) (timeStamp >> 32), (int) timeStamp, data));
        }

        /**
         * Posts message 2 and then blocks up to 1 s behind it, so a successful return means the
         * teardown has run; called on the render thread itself it would wait on its own queue and
         * time out.
         */
        public final void sendSurfaceDestroyed() {
            sendMessage(obtainMessage(2));

            boolean success = waitForDone();
            if (!success) {
                LogUtils.logInfo("sendSurfaceDestroyed wait handled failed");
            }
        }

        /**
         * Hands a fresh latch to a LatchRunnable posted at the end of the queue and waits up to
         * 1000 ms; returns false when the post is refused (for example once the Looper has quit),
         * on timeout or on interruption.
         */
        public final boolean waitForDone() {
            CountDownLatch latch = new CountDownLatch(1);

            boolean posted = post(new LatchRunnable(latch, 5));
            if (!posted) {
                LogUtils.logWarning("waitForDone post runnable failed");
                return false;
            }

            try {
                boolean isReady = latch.await(1000, TimeUnit.MILLISECONDS);
                if (!isReady) {
                    LogUtils.logError("waitForDone failed: the waiting time elapsed");
                }
                return isReady;
            } catch (InterruptedException ie) {
                LogUtils.logInfo("waitForDone interrupted:" + ie.getMessage());
                return false;
            }
        }

        /**
         * Every branch runs on the render thread, so the EGL calls act on this thread's context;
         * the RenderThread is resolved once and the message dropped if it is gone.
         */
        @Override
        public final void handleMessage(Message msg) {
            int what = msg.what;

            RenderThread renderThread = renderRef.get();
            if (renderThread == null) {
                return;
            }

            switch (what) {
                case 0: {
                    // display surface created
                    SurfaceView cameraView = (SurfaceView) (msg.obj);

                    // msg.obj must be a SurfaceView; a missing or not yet valid Surface leaves the
                    // message without any effect.
                    Surface surface = cameraView.getHolder().getSurface();
                    if (surface == null || !surface.isValid()) {
                        break;
                    }

                    WeakReference<SurfaceView> cameraRef = new WeakReference<>(cameraView);
                    RenderManager renderManager = renderThread.ownerRef.get();
                    if (renderManager != null) {
                        // Display HDR follows the owner's supportedColorMode, where 1 selects HDR;
                        // drawFrame later overrides it per frame.
                        renderThread.hdrDisplay = renderManager.supportedColorMode == 1;
                    }

                    EglCore innerEglCore = renderThread.eglCore;
                    if (innerEglCore == null) {
                        LogUtils.logInfo("can not create Surface");
                        break;
                    }

                    renderThread.displaySurface = new EglWindowSurface(innerEglCore, surface,
                        false, renderThread.hdrDisplay);
                    // The new window surface is made current so the GL setup that follows runs
                    // against it.
                    renderThread.displaySurface.makeCurrent();

                    RenderManager.RenderListener listener = renderThread.listener;
                    if (listener != null) {
                        EditorFrameRenderer frameRenderer = (EditorFrameRenderer) listener;
                        LogUtils.logWarning("onSurfaceCreated");
                        HuaweiVideoEditor editor = frameRenderer.editorRef.get();
                        if (editor != null) {
                            CountDownLatch surfaceLatch = editor.h;
                            // The editor's latch h is counted down only while above zero, so the
                            // first display surface releases it and later creations find it
                            // already at zero.
                            if (surfaceLatch.getCount() != 0L) {
                                surfaceLatch.countDown();
                            }
                        }
                    }

                    HdrRenderer.initialize();

                    // Kept if message 9 already created it, so display and encoder share one
                    // processor and its output texture.
                    if (renderThread.processor == null) {
                        renderThread.processor = new FrameProcessor();
                    }

                    renderThread.surfaceReady = true;
                    break;
                }

                case 1: {
                    // display surface changed
                    int width = msg.arg1;
                    int height = msg.arg2;
                    // The new size is only logged; no viewport or surface update happens here, the
                    // branch just marks the surface ready.
                    RenderManager.RenderListener listener = renderThread.listener;
                    if (listener != null) {
                        LogUtils.logWarning("onSurfaceChanged: width: " + width + " height: " + height);
                    }
                    renderThread.surfaceReady = true;
                    break;
                }

                case 2: {
                    // display surface destroyed
                    renderThread.surfaceReady = false;

                    // The processor is released before the window surface; since it is shared,
                    // drawFrame then returns early for the encoder path too until a
                    // surface-created message builds a new one.
                    FrameProcessor innerProcessor = renderThread.processor;
                    if (innerProcessor != null) {
                        GlUtil.releaseTexture(innerProcessor.outputTexture);
                        innerProcessor.outputTexture = 0;
                        innerProcessor.colorMode = -1;
                        renderThread.processor = null;
                    }

                    // Destroys only the EGL window surface, keeping the EglCore for reuse; width
                    // and height of -1 make later size checks query EGL, and the Android Surface
                    // is released only when the wrapper's releaseSurface flag is set.
                    EglWindowSurface destroyInternal = renderThread.displaySurface;
                    if (destroyInternal != null) {
                        EGL14.eglDestroySurface(destroyInternal.eglCore.display,
                            destroyInternal.eglSurface);
                        destroyInternal.eglSurface = EGL14.EGL_NO_SURFACE;
                        destroyInternal.height = -1;
                        destroyInternal.width = -1;
                        Surface outputSurface = destroyInternal.surface;
                        if (outputSurface != null) {
                            if (destroyInternal.releaseSurface) {
                                outputSurface.release();
                            }
                            destroyInternal.surface = null;
                        }
                        renderThread.displaySurface = null;
                    }

                    HdrRenderer.release();
                    break;
                }

                case 3: {
                    // quit
                    // Ends Looper.loop() in run(), which then releases the EGL core. Messages
                    // still queued are not handled.
                    Looper.myLooper().quit();
                    break;
                }

                // Reassembles the timestamp split by sendFrame, masking arg2 with 0xffffffffL so a
                // negative low half does not sign-extend over arg1; negative results are clamped
                // to 0 and payloads that are not FrameData are ignored.
                case 4: {
                    // frame available
                    long ts = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL);
                    Object frameObject = msg.obj;
                    if (frameObject instanceof FrameData) {
                        drawFrame(renderThread, ts >= 0 ? ts : 0L, (FrameData) frameObject, false);
                    }
                    break;
                }

                case 9: {
                    // encoder surface created
                    Object encoderObject = msg.obj;
                    if (!(encoderObject instanceof ExportRecorder)) {
                        break;
                    }
                    ExportRecorder encoder = (ExportRecorder) encoderObject;
                    int encodeColorMode = msg.arg1;

                    EncoderConfigurer encoderCore = encoder.videoCodec;
                    Surface encoderSurface = (encoderCore != null)
                        ? encoderCore.inputSurface : null;
                    if (encoderSurface == null || !encoderSurface.isValid()) {
                        break;
                    }
                    renderThread.encoderRef = new WeakReference<>(encoder);
                    // -1 appears in the log when the owner is gone, and hdrEncode then keeps its
                    // earlier value. Example: support 1 with request 1 gives HDR, support 1 with
                    // request 0 gives SDR.
                    int supportColorMode = -1;
                    RenderManager owner = renderThread.ownerRef.get();
                    if (owner != null) {
                        supportColorMode = owner.supportedColorMode;
                        renderThread.hdrEncode = (supportColorMode == 1 &&
                            encodeColorMode == 1);
                    }
                    LogUtils.logWarning("Init encode Surface, support colorMode: " +
                        supportColorMode + " encode colorMode: " + encodeColorMode);

                    EglCore innerEglCore = renderThread.eglCore;
                    if (innerEglCore == null) {
                        LogUtils.logInfo("can not create encoder Surface");
                        break;
                    }

                    renderThread.encodeSurface = new EglWindowSurface(innerEglCore,
                        encoderSurface, true, renderThread.hdrEncode);
                    // The encoder surface is left current, so display drawing has to make its own
                    // surface current again, as drawFrame does.
                    renderThread.encodeSurface.makeCurrent();

                    HdrRenderer.initialize();

                    if (renderThread.processor == null) {
                        renderThread.processor = new FrameProcessor();
                    }

                    renderThread.surfaceReady = true;
                    break;
                }

                case 10: {
                    // start recording
                    int encoderFrameRate = msg.arg1;

                    // arg1 is the encoder frame rate; the clock restarts so the first encoded
                    // frame is stamped 0.
                    renderThread.recording = true;
                    renderThread.frameRate = encoderFrameRate;
                    renderThread.timestampMs = 0;
                    break;
                }

                case 11: {
                    // stop encoder
                    renderThread.recording = false;

                    // Same teardown as message 2 but for the encoder surface; processor and
                    // encoderRef are kept, and recording is cleared so renderToEncoder no longer
                    // reaches the removed surface.
                    EglWindowSurface cleanSurface = renderThread.encodeSurface;
                    if (cleanSurface != null) {
                        EGL14.eglDestroySurface(cleanSurface.eglCore.display,
                            cleanSurface.eglSurface);
                        cleanSurface.eglSurface = EGL14.EGL_NO_SURFACE;
                        cleanSurface.height = -1;
                        cleanSurface.width = -1;
                        Surface outputSurface = cleanSurface.surface;
                        if (outputSurface != null) {
                            if (cleanSurface.releaseSurface) {
                                outputSurface.release();
                            }
                            cleanSurface.surface = null;
                        }
                        renderThread.encodeSurface = null;
                    }
                    break;
                }

                // Accepted and ignored, so these codes are not reported as unknown.
                case 12:
                case 13:
                    break;

                case 14: {
                    // frame available, also drawn to the display while recording
                    long ts = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL);
                    // Same timestamp decoding as code 4, but a null obj yields a fresh FrameData
                    // and decodeSync is true, so while recording the frame is also drawn to the
                    // display.
                    long frameTs = ts >= 0 ? ts : 0L;
                    FrameData frameData;
                    if (msg.obj == null) {
                        frameData = new FrameData();
                    } else {
                        frameData = (FrameData) msg.obj;
                    }
                    drawFrame(renderThread, frameTs, frameData, true);
                    break;
                }

                case 15:
                    // Stops routing frames to the encoder but, unlike message 11, keeps the
                    // encoder surface.
                    renderThread.recording = false;
                    break;

                case 16: {
                    // display surface size changed
                    int surfaceWidth = msg.arg1;
                    int surfaceHeight = msg.arg2;
                    EglWindowSurface sizeSurface = renderThread.displaySurface;
                    if (sizeSurface != null) {
                        sizeSurface.makeCurrent();
                        RenderManager renderManager = renderThread.ownerRef.get();
                        if (renderManager != null) {
                            renderThread.hdrDisplay = (renderManager.supportedColorMode == 1);
                        }
                        renderThread.displaySurface.setHdrMode(renderThread.hdrDisplay);
                        EglWindowSurface widthSurface = renderThread.displaySurface;
                        int curWidth = widthSurface.width;
                        if (curWidth < 0) {
                            int[] values = new int[1];
                            EGL14.eglQuerySurface(widthSurface.eglCore.display,
                                widthSurface.eglSurface, EGL14.EGL_WIDTH, values, 0);
                            curWidth = values[0];
                        }
                        if (curWidth == surfaceWidth) {
                            EglWindowSurface heightSurface = renderThread.displaySurface;
                            int curHeight = heightSurface.height;
                            if (curHeight < 0) {
                                int[] values = new int[1];
                                EGL14.eglQuerySurface(heightSurface.eglCore.display,
                                    heightSurface.eglSurface, EGL14.EGL_HEIGHT, values, 0);
                                curHeight = values[0];
                            }
                            if (curHeight == surfaceHeight) {
                                break;
                            }
                        }
                        LogUtils.logWarning("surfaceSizeChange swap buffers");
                        EglWindowSurface swapSurface = renderThread.displaySurface;
                        EGL14.eglSwapBuffers(swapSurface.eglCore.display, swapSurface.eglSurface);
                    }
                    break;
                }

                case 17: {
                    // set background color from an ARGB value
                    int hexColor = msg.arg1;
                    if (renderThread.clearColor == null) {
                        renderThread.clearColor = new float[4];
                    }
                    renderThread.clearColor[0] = ((hexColor >> 16) & 0xFF) / 255f;
                    renderThread.clearColor[1] = ((hexColor >> 8) & 0xFF) / 255f;
                    renderThread.clearColor[2] = (hexColor & 0xFF) / 255f;
                    renderThread.clearColor[3] = ((hexColor >>> 24) & 0xFF) / 255f;
                    break;
                }

                default:
                    EditorUtils.logErrorInt("unknown message ", what);
                    break;
            }
        }

    }

    /**
     * Draws one frame on the render thread: when recording it first encodes the frame through
     * renderToEncoder, then, if decodeSync is set or not recording, processes it for the display,
     * clears, lets the listener draw, serves any snapshot, draws overlay and output, swaps and
     * reports success. Any RuntimeException is logged and the frame dropped.
     */
    public static void drawFrame(RenderThread renderThread, long timestamp,
        FrameData frameData, boolean decodeSync) {
        try {
            long drawTs = System.currentTimeMillis();
            // No processor means no surface exists yet or the display was torn down, so neither
            // target is drawn.
            if (renderThread.processor == null) {
                return;
            }

            HdrRenderer.initialize();

            int oldFrameType = frameData.frameType;
            if (renderThread.recording) {
                // The encoder pass sees frameType 100; the original type is put back only on the
                // path that continues to the display.
                frameData.frameType = 100;

                renderThread.renderToEncoder(timestamp, frameData);

                RenderManager.RenderListener encodeListener = renderThread.listener;
                if (encodeListener != null) {
                    ((EditorFrameRenderer) encodeListener).onDrawFrameSuccess(timestamp);
                }
                // while recording, only frames sent with decodeSync are shown on the display
                if (!decodeSync) {
                    return;
                }
            }

            frameData.frameType = oldFrameType;
            // The frame is processed again for the display even when the encoder pass already
            // processed it, and the returned texture replaces frameData.textureId.
            frameData.textureId = renderThread.processor.process(frameData);

            // Skipped after message 2 or before any display surface exists, even though the frame
            // has already been processed.
            if (renderThread.displaySurface == null || !renderThread.surfaceReady) {
                return;
            }
            drawTs = System.currentTimeMillis();

            GlUtil.checkGlError("draw start");
            renderThread.displaySurface.makeCurrent();
            // Display HDR follows this frame's colorMode, overriding the value set by messages 0
            // and 16.
            renderThread.hdrDisplay = (frameData.colorMode == 1);
            renderThread.displaySurface.setHdrMode(renderThread.hdrDisplay);

            float[] clearColor = renderThread.clearColor;
            if (clearColor != null) {
                GlUtil.clearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
            } else {
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }

            long debugTs = System.currentTimeMillis();
            debugTs = System.currentTimeMillis();
            RenderManager.RenderListener listener = renderThread.listener;
            if (listener != null) {
                ((EditorFrameRenderer) listener).onDrawFrame(timestamp, frameData);
            }

            // The capture reads the processor's output texture, not the window, so it holds the
            // processed frame without overlay; color mode 1 output is first converted by
            // HdrRenderer.processDefault into a temporary texture that is deleted after reading.
            if (renderThread.snapshotPending) {
                FrameCallback snapshotCallback = renderThread.snapshotCallback;
                if (snapshotCallback != null) {
                    FrameProcessor processor = renderThread.processor;
                    int textureId;
                    int hdrTextureId;
                    if (processor.colorMode == 1) {
                        textureId = HdrRenderer.processDefault(
                            GlUtil.resolveTexture(processor.outputTexture));
                        hdrTextureId = textureId;
                    } else {
                        textureId = GlUtil.resolveTexture(processor.outputTexture);
                        hdrTextureId = 0;
                    }
                    Bitmap bmp = GlUtil.readBitmap(textureId);
                    if (hdrTextureId != 0) {
                        GlUtil.deleteTexture(hdrTextureId);
                    }
                    ((HuaweiVideoEditor$a_2$a) snapshotCallback).a(bmp);
                }

                // The flag clears even when no callback was set, so each snapshot request is
                // consumed by exactly one displayed frame.
                renderThread.snapshotPending = false;
                // Returning here leaves the display unswapped and skips onDrawFrameSuccess for
                // this frame.
                if (renderThread.stopAfterSnapshot) {
                    renderThread.stopAfterSnapshot = false;
                    return;
                }
            }

            // draw overlay
            if (frameData.sourceType != 3 && !frameData.skipOverlay) {
                // Frames with sourceType 3 or skipOverlay get no overlay; passing false to
                // drawOutput selects the display target, and hdrDisplay picks the HDR path.
                renderThread.processor.drawOverlay(frameData, renderThread.hdrDisplay);
            }
            renderThread.processor.drawOutput(frameData, false, renderThread.hdrDisplay);

            long swapTs = System.currentTimeMillis();
            swapTs = System.currentTimeMillis();
            EglWindowSurface swapSurface = renderThread.displaySurface;
            // Presents the frame; the success callback after it fires only when the swap and the
            // GL check did not throw.
            EGL14.eglSwapBuffers(swapSurface.eglCore.display, swapSurface.eglSurface);

            long swapDoneTs = System.currentTimeMillis();
            GlUtil.checkGlError("draw done");

            if (listener != null) {
                ((EditorFrameRenderer) listener).onDrawFrameSuccess(timestamp);
            }
        } catch (RuntimeException e) {
            EditorUtils.logErrorObject(e, "frameAvailable error ");
        }
    }

    /**
     * Renders one frame to the encoder surface while recording: processes it, clears, lets the
     * listener draw, adds the overlay unless sourceType is 3 (skipOverlay is not checked here),
     * draws output for the encoder, stamps the presentation time, attaches HDR metadata when the
     * surface is HDR and swaps. A RuntimeException stops the frame before the swap and is only
     * logged.
     */
    public final void renderToEncoder(long timestamp, FrameData frameData) {
        try {
            if (!recording) {
                return;
            }

            // frameData.textureId is processed in FrameProcessor
            frameData.textureId = processor.process(frameData);

            // Making the encoder surface current redirects the GL draws below away from the
            // display.
            encodeSurface.makeCurrent();

            long debugTs = System.currentTimeMillis();

            // Clears with the current GL clear color; clearColor from message 17 is not applied on
            // this path.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            RenderManager.RenderListener listener = this.listener;
            if (listener != null) {
                ((EditorFrameRenderer) listener).onDrawFrame(timestamp, frameData);
            }

            if (frameData.sourceType != 3) {
                // draw overlay
                processor.drawOverlay(frameData, encodeSurface.hdr);
            }

            processor.drawOutput(frameData, true, encodeSurface.hdr);

            debugTs = System.currentTimeMillis();

            debugTs = System.currentTimeMillis();

            EglWindowSurface presentSurface = encodeSurface;
            // eglPresentationTimeANDROID must be set before eglSwapBuffers to apply to this frame;
            // with the clock at 40 the value passed is 40000.
            long presentationTime = timestampMs * 1000L;
            EGLExt.eglPresentationTimeANDROID(presentSurface.eglCore.display,
                presentSurface.eglSurface, presentationTime);
            timestampMs = EditorUtils.nextFramePts(timestampMs, frameRate);

            // update dynamic meta data
            if (encodeSurface.hdr) {
                // Fixed analysis settings: a 6x6 grid and 1000 for both target and maximum
                // luminance, used with the output texture's size by calcMetadata.
                colorParams.gridColumns = 6;
                colorParams.gridRows = 6;
                colorParams.targetLuminance = 1000.0F;
                colorParams.maxLuminance = 1000.0F;
                int textureId = GlUtil.resolveTexture(processor.outputTexture);
                int[] textureSize = GlUtil.getTextureSize(textureId);
                HdrRenderer.calcMetadata(colorParams, textureId, textureSize[0], textureSize[1],
                    metadataInfo);

                DynamicMetadataParser dynamicMetadataParser = new DynamicMetadataParser();
                // The four bounds from metadataInfo are copied into the parser, whose a() call
                // produces the byte array handed to the codec.
                dynamicMetadataParser.h = metadataInfo.top;
                dynamicMetadataParser.b = metadataInfo.left;
                dynamicMetadataParser.d = metadataInfo.right;
                dynamicMetadataParser.f = metadataInfo.bottom;
                byte[] dynamicMetaData = dynamicMetadataParser.a();
                ExportRecorder exportRecorder = encoderRef.get();
                if (exportRecorder != null) {
                    // The codec is read and updated under encoderLock, and a recorder that has
                    // already dropped its codec is skipped.
                    synchronized (exportRecorder.encoderLock) {
                        EncoderConfigurer hardCodec = exportRecorder.videoCodec;
                        if (hardCodec != null) {
                            hardCodec.setDynamicMetadata(dynamicMetaData);
                        }
                    }
                }
            }

            EglWindowSurface swapSurface = encodeSurface;
            // Submits the finished frame, with its presentation time, to the encoder's input
            // surface.
            EGL14.eglSwapBuffers(swapSurface.eglCore.display, swapSurface.eglSurface);

            debugTs = System.currentTimeMillis();
            debugTs = System.currentTimeMillis();
        } catch (RuntimeException e) {
            EditorUtils.logErrorObject(e, "draw error:");
        }
    }

    /**
     * Marker with no methods; drawFrame casts the stored callback to HuaweiVideoEditor$a_2$a and
     * calls a with the bitmap.
     */
    public interface FrameCallback {}
}
