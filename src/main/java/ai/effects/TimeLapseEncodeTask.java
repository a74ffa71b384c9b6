/*
 * Renders a three-second time-lapse video from one still image. It sets the generator's encoder to
 * 30 fps with an input surface the size of the bitmap and wraps that surface for EGL drawing.
 * Then, for up to 90 frames, it asks the generator's analyzer for the next frame from the same
 * bitmap, draws it, stamps its presentation time and swaps it to the encoder. Setting
 * generator.running to false ends the loop, and the generator also collects analysis time and
 * frame count. Encoder completion goes to the EncodeCallback installed before drawing, while
 * errors go straight to the listener.
 */
package ai.effects;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.util.SparseArray;
import android.view.Surface;

import ai.effects2.EglSurfaceHelper;
import app.ralvarix.TimeLapseCallback;
import app.timelapse.FrameResult;
import analyzer.BitmapInput;
import app.util6.LogUtils;
import media.frame.FrameCallback;
import media.pipeline.SkyWaterDetector;
import render2.BitmapDrawer;
import time.EditorUtils;

import java.io.IOException;
import java.util.ArrayList;

public final class TimeLapseEncodeTask implements Runnable {

    public final TimeLapseGenerator generator;
    public final Bitmap frame;
    public final long startTime;
    public final FrameCallback listener;
    public final String outputPath;

    public TimeLapseEncodeTask(TimeLapseGenerator generator, Bitmap frame, long startTime, TimeLapseCallback listener, String outputPath) {
        this.generator = generator;
        this.frame = frame;
        this.startTime = startTime;
        this.listener = listener;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        Bitmap bitmapm = frame;
        long t0 = startTime;
        FrameCallback listenerm = listener;
        String outputPathm = outputPath;
        TimeLapseGenerator generator1 = generator;
        try {
            SkyWaterDetector encoder = generator1.encoder;
            encoder.frameRate = 30;
            Surface surface = encoder.createInputSurface(null, bitmapm.getWidth(), bitmapm.getHeight(), false);
            // Installed before any frame is drawn so the encoder's output reaches the callback
            // with the start time and output path.
            generator1.encoder.callback = new EncodeCallback(generator1, t0, listenerm, outputPathm);
            EglSurfaceHelper eglHelper = new EglSurfaceHelper(surface, 1);
            eglHelper.reset();
            eglHelper.init();
            BitmapDrawer bitmapDrawer = new BitmapDrawer();
            bitmapDrawer.init();
            BitmapInput bitmapInput = new BitmapInput(bitmapm);
            if (generator1.analyzer != null) {
                // 90 frames at 30 fps make a three-second clip
                for (int i = 0; i < 90 && generator1.running; i++) {
                    long step = System.currentTimeMillis();
                    ArrayList points = new ArrayList<>();
                    ArrayList mattes = new ArrayList<>();
                    SparseArray<FrameResult> result;
                    // Only the first frame of the first task run on this generator passes true.
                    // The flag is cleared on the generator, so a later task on it starts with
                    // false.
                    if (i == 0 && generator1.firstFrame) {
                        result = generator1.analyzer.analyseFrame(bitmapInput, points, mattes, true);
                        generator1.firstFrame = false;
                    } else {
                        result = generator1.analyzer.analyseFrame(bitmapInput, points, mattes, false);
                    }
                    // Analysis time and frame count add up on the generator across frames and
                    // across tasks.
                    generator1.analysisCost += System.currentTimeMillis() - step;
                    generator1.frameCount += 1;
                    // An empty result draws nothing for that index, and the loop moves on to the
                    // next frame.
                    if (result.size() > 0) {
                        FrameResult frameResult = result.get(0);
                        int code = frameResult.left;
                        // Codes 1, 2 and 3 produce a drawn frame; any other code ends the loop
                        // with 20101 "no sky or water".
                        if (code == 1 || code == 2 || code == 3) {
                            Bitmap fr = frameResult.frame;
                            if (fr != null && generator1.running) {
                                try {
                                    bitmapDrawer.drawBitmap(fr, fr.getWidth(), fr.getHeight());
                                    // Presentation time in nanoseconds, computed in integer steps.
                                    // i = 1 gives 1000000 / 30 = 33333, times 1000 is 33,333,000
                                    // ns; i = 89 gives 2,966,666,000 ns.
                                    long ts = 1000000L * (long) i / 30L * 1000L;
                                    EGLExt.eglPresentationTimeANDROID(eglHelper.display, eglHelper.eglSurface, ts);
                                    EGL14.eglSwapBuffers(eglHelper.display, eglHelper.eglSurface);
                                    // Progress is i × 100 / 90, truncated. i = 45 gives 50, and
                                    // the last frame, i = 89, gives 98, so this loop never sends
                                    // 100.
                                    listenerm.onProgress((int) (((double) i * 100.0D) / 90.0D));
                                    fr.recycle();
                                } catch (IllegalStateException e) {
                                    // The loop stops on this error only when a listener is set.
                                    if (listenerm != null) {
                                        listenerm.onError(20112, "mediaCodec running failed " + e.getMessage());
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (listenerm != null) {
                                listenerm.onError(20101, "no sky or water");
                            }
                            break;
                        }
                    }
                }
                // Runs after the loop however it ended (all 90 frames, an error break, or running
                // turned false), but not when the setup above threw.
                generator1.encoder.stop();
                GLES20.glDeleteProgram(bitmapDrawer.program.programId);
                eglHelper.release();
            } else {
                LogUtils.logInfo("alveLorAnalyzer is null!");
                if (listenerm != null) {
                    listenerm.onError(20101, "alveLorAnalyzer is null!");
                }
            }
        } catch (IOException e) {
            // The IOException is logged and passed to the listener as 20112 with the exception
            // message.
            EditorUtils.appendIoErrorLog(e, EditorUtils.newStringBuilder("video encoder prepare error : "));
            if (listenerm != null) {
                listenerm.onError(20112, EditorUtils.newStringBuilder("video encoder prepare error : ").append(e.getMessage()).toString());
            }
        }

    }
}
