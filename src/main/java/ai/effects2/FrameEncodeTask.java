/*
 * Turns one bitmap into a short video by feeding frames through a MediaCodec input surface. It
 * prepares the ImageProcessor's encoder at the bitmap's size, builds a mode-0 EglSurfaceHelper on
 * that surface, and then repeatedly runs the processor's analyzer. Each result frame is drawn,
 * given a timestamp and swapped into the encoder, and progress goes to the AlveLorDetectCallback.
 * The ImageProcessor is shared state: its running flag stops the loop, its firstFrame flag is used
 * up by the first analysis, and its frame count and timing totals grow with each frame. At the end
 * the task signals end of stream, deletes the shader program and tears down EGL.
 */
package ai.effects2;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.SparseArray;
import android.view.Surface;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import ai.features.ResultCallback;
import grs.GrsState;
import imaging.BitmapInput;
import app.timelapse.FrameResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class FrameEncodeTask implements Runnable {
    public final ImageProcessor state;
    public final Bitmap bitmap;
    public final long startTime;
    public final RenderState callback;
    public final String label;

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        RenderState renderState = this.callback;
        ImageProcessor imageProcessor = this.state;
        try {
            TimeLapseEncoder timeLapseEncoder = imageProcessor.encoder;
            // Set before prepare, and matches the 30 fps used for the presentation timestamps
            // below.
            timeLapseEncoder.frameRate = 30;
            Surface prepare = timeLapseEncoder.prepare(bitmap.getWidth(), bitmap.getHeight());
            // Installs a finish handler that ignores the completion code.
            imageProcessor.encoder.finishCallback = new OutputStage.FinishCallback() {
                @Override
                public void finish(int code) {
                }
            };
            EglSurfaceHelper eglSurfaceHelper = new EglSurfaceHelper(prepare, 0);
            eglSurfaceHelper.init();
            EGLDisplay display = eglSurfaceHelper.display;
            EGLSurface eglSurface = eglSurfaceHelper.eglSurface;
            // A mode-0 init only creates the EGL objects, so the context is bound to the encoder
            // surface here before any GL call.
            if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, eglSurfaceHelper.context)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
            BitmapRenderer bitmapRenderer = new BitmapRenderer();
            bitmapRenderer.shader = new ShaderProgram();
            // With identity matrices, each frame is drawn without any transform.
            Matrix.setIdentityM(bitmapRenderer.mvpMatrix, 0);
            Matrix.setIdentityM(bitmapRenderer.texMatrix, 0);
            float[] texCoords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
            bitmapRenderer.texCoords = texCoords;
            bitmapRenderer.texCoordBuffer = MediaUtils.toFloatBuffer(texCoords);
            BitmapInput bitmapInput = new BitmapInput(bitmap);
            // This early exit tears down EGL but never signals end of stream to the codec.
            if (imageProcessor.analyzer == null) {
                LogSanitizer.logDebug("alveLorAnalyzer is null!");
                if (renderState != null) {
                    ((AlveLorDetectCallback) renderState).onError(20101, "alveLorAnalyzer is null!");
                }
                eglSurfaceHelper.reset();
                return;
            }
            // Encodes up to 90 frames at 30 fps while the processor is running.
            int frameIndex = 0;
            while (true) {
                // Stops after 90 frames, or sooner when another thread clears running.
                if (frameIndex >= 90 || !imageProcessor.running) {
                    break;
                }
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList firstList = new ArrayList();
                ArrayList secondList = new ArrayList();
                SparseArray<FrameResult> analyseFrame;
                // The TRUE flag is sent only for frame 0 of the first task run on this processor;
                // after that, firstFrame stays false for every later call.
                if (frameIndex == 0 && imageProcessor.firstFrame) {
                    analyseFrame = imageProcessor.analyzer.analyseFrame(bitmapInput, secondList, firstList, Boolean.TRUE);
                    imageProcessor.firstFrame = false;
                } else {
                    analyseFrame = imageProcessor.analyzer.analyseFrame(bitmapInput, secondList, firstList, Boolean.FALSE);
                }
                // Adds this frame's analysis time and count to the processor's totals, which can
                // give an average time per frame.
                imageProcessor.totalTimeMillis = (System.currentTimeMillis() - currentTimeMillis) + imageProcessor.totalTimeMillis;
                imageProcessor.frameCount++;
                // An empty result draws nothing, but frameIndex still advances, so that frame's
                // timestamp slot is left empty.
                if (analyseFrame.size() > 0) {
                    FrameResult frameResult = analyseFrame.get(0);
                    int type = frameResult.left;
                    // A result type other than 1, 2 or 3 ends encoding after the "no sky or water"
                    // error.
                    if (type != 1 && type != 2 && type != 3) {
                        if (renderState != null) {
                            ((AlveLorDetectCallback) renderState).onError(20101, "no sky or water");
                        }
                        break;
                    }
                    Bitmap frame = frameResult.frame;
                    // The drawn frame is recycled after it is swapped; if running was cleared in
                    // the meantime, the frame is neither drawn nor recycled here.
                    if (frame != null && imageProcessor.running) {
                        try {
                            bitmapRenderer.drawBitmap(frame, frame.getWidth(), frame.getHeight());
                            // Presentation time in nanoseconds for a 30 fps stream.
                            long presentationTime = frameIndex * 1000000L / 30L * 1000L;
                            EGLExt.eglPresentationTimeANDROID(eglSurfaceHelper.display, eglSurfaceHelper.eglSurface, presentationTime);
                            EGL14.eglSwapBuffers(eglSurfaceHelper.display, eglSurfaceHelper.eglSurface);
                            // Progress runs from 0 at frame 0 to 98 at frame 89, because the last
                            // index is 89 and (89 × 100) / 90 truncates to 98.
                            int progress = (int) ((frameIndex * 100.0d) / 90.0d);
                            if (renderState != null) {
                                AlveLorDetectCallback detectCallback = (AlveLorDetectCallback) renderState;
                                Pattern pattern = LogSanitizer.pattern;
                                ResultCallback resultCallback = detectCallback.callback;
                                if (resultCallback != null) {
                                    resultCallback.onProgress(progress);
                                }
                            }
                            frame.recycle();
                        } catch (IllegalStateException e) {
                            // The loop breaks only when a callback exists to receive the error;
                            // otherwise the exception is dropped and encoding goes on.
                            if (renderState != null) {
                                ((AlveLorDetectCallback) renderState).onError(20112, "mediaCodec running failed " + e.getMessage());
                                break;
                            }
                        }
                    }
                }
                frameIndex++;
            }
            // Reached after both a normal finish and a break, so the surface-input codec learns
            // that no more frames will come.
            MediaCodec mediaCodec = imageProcessor.encoder.codec;
            if (mediaCodec == null) {
                LogSanitizer.logWarning("stop codec but codec null return!");
            } else {
                try {
                    mediaCodec.signalEndOfInputStream();
                } catch (IllegalStateException e) {
                    LogSanitizer.logWarning("stop codec but codec error :" + e.getLocalizedMessage());
                }
            }
            ShaderProgram shaderProgram = bitmapRenderer.shader;
            // The program is deleted while the EGL context is still current, before reset destroys
            // that context, and -1 marks it as gone.
            GLES20.glDeleteProgram(shaderProgram.program);
            shaderProgram.program = -1;
            eglSurfaceHelper.reset();
        } catch (IOException e) {
            // The task reports 20112 with the prepare error message.
            GrsState.logError(e, GrsState.startBuilder("video encoder prepare error : "));
            if (renderState != null) {
                String str = GrsState.startBuilder("video encoder prepare error : ").append(e.getMessage()).toString();
                ((AlveLorDetectCallback) renderState).onError(20112, str);
            }
        }
    }

    /**
     * The callback is stored as a RenderState, so run casts it back to AlveLorDetectCallback
     * before each use.
     */
    public FrameEncodeTask(ImageProcessor imageProcessor, Bitmap bitmap, long j, AlveLorDetectCallback detectCallback, String str) {
        this.state = imageProcessor;
        this.bitmap = bitmap;
        this.startTime = j;
        this.callback = detectCallback;
        this.label = str;
    }
}
