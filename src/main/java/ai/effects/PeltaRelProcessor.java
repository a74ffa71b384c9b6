/*
 * Applies hair dyeing with a PeltaRelAnalyzer, either to one image through peltaRel or frame by
 * frame to a video through processFrames, with decodeAudio passing the audio track to the encoder.
 * initialize starts the analyzer load, and PeltaRelInitCallback stores the result in the analyzer
 * field, which both processing paths need. processFrames pushes compressed samples into the codec
 * and renders each output frame with OpenGL ES into a framebuffer. It then reads the frame back as
 * a Bitmap, analyses it and draws the result onto the encoder's EGL surface with the frame's
 * timestamp. Progress and errors go to listener cast to AiColorCallback; running and aiApplied are
 * shared with the caller and PeltaRelEncodeCallback.
 */
package ai.effects;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import ai.effects2.EglSurfaceHelper;

import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;

import app.filter.AnalyzeCallback;
import app.tasks.TaskImpl;

import config.EffectConfigData;

import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;

import peltarel.BitmapKey;
import peltarel.PeltaRelAnalyzer;
import peltarel.PeltaRelLoader;

import analytics.AppContextHolder;
import analyzer.BitmapInput;

import app.util6.LogUtils;

import media.pipeline.NoPcmDecoder;
import media.pipeline.SkyWaterDetector;

import render2.AiColorCallback;
import render2.BitmapDrawer;
import render2.RenderState;
import render2.SurfaceFrameListener;

import time.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public final class PeltaRelProcessor {
    public static final String peltaRelDir;

    public PeltaRelAnalyzer analyzer;

    public SkyWaterDetector encoder;

    public PeltaRelListener listener;

    public int width;

    public int height;

    /**
     * Stays "noId" until initialize supplies one.
     */
    public String taskId = "noId";

    /**
     * Checked at the top of every processFrames iteration and before each progress report, so
     * clearing it stops the loop after the current frame.
     */
    public boolean running = true;

    /**
     * Only ever set to true here, never reset, so it stays true across later jobs on the shared
     * instance.
     */
    public boolean aiApplied = false;

    static {
        // Built from the files dir, a separator, the data-dir prefix and "content/hairDyeing"; no
        // separator is inserted after the prefix.
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        String separator = File.separator;
        // The directory is computed once at class load.
        peltaRelDir = filesDir + separator + AppContextHolder.getDataDirPrefix() + "content/hairDyeing";
    }

    /**
     * read config.json to EffectConfigData
     *
     * @param folder String
     */
    public static EffectConfigData readConfig(String folder) {
        // Reading the pattern makes sure LogUtils is initialized.
        String localPath = folder + File.separator + "config.json";
        String path = k_2.A(localPath);
        // Parses the string returned for folder/config.json with Gson into EffectConfigData.
        return new Gson().fromJson(path, EffectConfigData.class);
    }

    /**
     * initialize peltaRel analyzer to PeltaRelProcessor
     *
     * @param callback analyze callback
     * @param taskId String
     */
    public synchronized void initialize(AnalyzeCallback callback, String taskId) {
        // Shares the instance lock with peltaRel; the analyzer field is set by
        // PeltaRelInitCallback, not by this method.
        LogUtils.logWarning("initialize start.");
        this.taskId = taskId;
        AppContextHolder holder = AppContextHolder.getInstance();
        PeltaRelLoader loader = new PeltaRelLoader(holder);
        loader.loadModel(new PeltaRelInitCallback(this, callback));
        LogUtils.logWarning("initialize is finished.");
    }

    /**
     * analyze peltaRel to image
     *
     * @param callback AiColorCallback
     * @param frame Bitmap
     * @param mask Bitmap
     */
    public synchronized void peltaRel(AiColorCallback callback, Bitmap frame, Bitmap mask) {
        LogUtils.logWarning("hairDyeing start.");
        // Returns without notifying the callback when no analyzer has been loaded.
        if (analyzer == null) {
            LogUtils.logInfo("asyncHairDyeing: peltaRelAnalyzer is null.");
            return;
        }
        long startTime = System.currentTimeMillis();
        // Passes false as the third argument, while processFrames passes true only for a video's
        // first frame.
        TaskImpl task = analyzer.asyncAnalyseFrame(
            new BitmapInput(frame), mask, false);
        task.addOnSuccessListener(new PeltaRelCallback(startTime, callback));
        task.addOnFailureListener(error -> {
            callback.reportError(20101, error.getMessage());
            AiModelDownloadEvent.report(false, "AiHair_Hair", 0.0d, "20701", 1.0d, System.currentTimeMillis() - startTime);
            EffectCallEvent.report("AiHair_Hair", startTime, false);
        });
        LogUtils.logWarning("hairDyeing finished.");
    }

    /**
     * decode video frames, apply hair dyeing and render them to the encoder surface
     *
     * @param decoder MediaExtractorWrapper
     * @param encoder video codec
     * @param durationUs video duration
     * @param mask Bitmap
     */
    public void processFrames(MediaExtractorWrapper decoder,
        f_2 encoder, SurfaceFrameListener frameListener, RenderState renderState,
        long durationUs, Bitmap mask, EglSurfaceHelper inputSurface, BitmapDrawer bitmapDrawer) {
        // Passed to Object.wait, which takes milliseconds, so each wait lasts up to 5 ms before
        // frameReady is checked again.
        int timeoutUs = 5;
        boolean isEndCodec = false;
        boolean isEndVideo = false;
        // Only ever goes from 0 to 1; it marks the first frame, which is analysed with true.
        int processedCount = 0;

        // The loop ends on an end-of-stream output buffer or when running is cleared.
        while (!isEndCodec && running) {
            int index = encoder.a();
            // A negative index means no input buffer is free, so no sample is fed this round.
            if (index >= 0) {
                int chunkSize = decoder.readSampleData(encoder.b(index));
                // A zero or negative chunk size queues an empty buffer flagged end of stream
                // instead of a sample.
                if (chunkSize > 0) {
                    encoder.b(index, chunkSize, decoder.getSampleTime(), 0);
                    decoder.advance();
                } else {
                    encoder.b(index, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outputIndex = encoder.a(info);
            if (outputIndex >= 0) {
                // On end of stream, signalEndOfInputStream is sent to this.encoder's MediaCodec,
                // the class field, not the encoder parameter.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    LogUtils.logWarning("endOfCodec encoder BUFFER_FLAG_END_OF_STREAM");
                    isEndVideo = true;
                    MediaCodec mediaCodec = this.encoder.mediaCodec;
                    if (mediaCodec == null) {
                        LogUtils.logError("stop Human but codec null return!");
                    } else {
                        try {
                            mediaCodec.signalEndOfInputStream();
                        } catch (IllegalStateException e) {
                            LogUtils.logError(EditorUtils.createBuilder("stop Human codec but codec error :")
                                    .append(e.getLocalizedMessage()).toString());
                        }
                    }
                }
                // The flag passed with the output index is false after end of stream and true
                // otherwise, and only the true path waits for and processes a frame.
                if (isEndVideo) {
                    encoder.a(outputIndex, false);
                } else {
                    encoder.a(outputIndex, true);
                    synchronized (frameListener.frameLock) {
                        // Waits until the frame listener sets frameReady; the loop also guards
                        // against spurious wake-ups, and interrupts are logged and the wait
                        // resumes. Clearing the flag afterwards makes the next frame wait again.
                        while (!frameListener.frameReady) {
                            try {
                                frameListener.frameLock.wait(timeoutUs);
                            } catch (InterruptedException e) {
                                LogUtils.logInfo("Interrupt error " + e.getMessage());
                            }
                        }
                        frameListener.frameReady = false;
                    }
                    // Latches the newest decoded frame into the external texture; it must run on
                    // the thread whose GL context is current.
                    frameListener.surfaceTexture.updateTexImage();

                    // Render bitmap to Surface.
                    RenderState.checkGlError("onDrawFrame start");
                    GLES20.glViewport(0, 0, renderState.width, renderState.height);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderState.frameBufferId);
                    SurfaceTexture surfaceTexture = renderState.surfaceTexture;
                    float[] stMatrix = renderState.stMatrix;
                    // The texture transform comes from renderState.surfaceTexture, which is a
                    // separate field from the listener's surfaceTexture updated above.
                    surfaceTexture.getTransformMatrix(stMatrix);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    GLES20.glUseProgram(renderState.program);
                    RenderState.checkGlError("glUseProgram");
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, renderState.textureId);
                    ((Buffer) renderState.vertexBuffer).position(0);
                    // Vertices are interleaved at a 20-byte stride, which is 5 floats: 3 position
                    // values from offset 0, then 2 texture coordinates from float offset 3. Four
                    // vertices drawn as a triangle strip form one quad.
                    GLES20.glVertexAttribPointer(renderState.positionHandle, 3, GLES20.GL_FLOAT, false, 20,
                        renderState.vertexBuffer);
                    RenderState.checkGlError("glVertexAttribPointer maPosition");
                    GLES20.glEnableVertexAttribArray(renderState.positionHandle);
                    RenderState.checkGlError("glEnableVertexAttribArray maPositionHandle");
                    ((Buffer) renderState.vertexBuffer).position(3);
                    GLES20.glVertexAttribPointer(renderState.textureHandle, 2, GLES20.GL_FLOAT, false, 20,
                        renderState.vertexBuffer);
                    RenderState.checkGlError("glVertexAttribPointer maTextureHandle");
                    GLES20.glEnableVertexAttribArray(renderState.textureHandle);
                    RenderState.checkGlError("glEnableVertexAttribArray maTextureHandle");
                    float[] mvpMatrix = renderState.mvpMatrix;
                    // The model-view-projection matrix is identity, so only the SurfaceTexture
                    // matrix transforms the texture coordinates.
                    Matrix.setIdentityM(mvpMatrix, 0);
                    GLES20.glUniformMatrix4fv(renderState.mvpMatrixHandle, 1, false, mvpMatrix, 0);
                    GLES20.glUniformMatrix4fv(renderState.stMatrixHandle, 1, false, stMatrix, 0);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
                    RenderState.checkGlError("glDrawArrays");
                    // glFinish makes sure the draw has completed before the pixels are read back
                    // below.
                    GLES20.glFinish();
                    GLES20.glUseProgram(0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                    // Get rendered bitmap.
                    int frameWidth = renderState.width;
                    int frameHeight = renderState.height;
                    // 4 bytes per RGBA pixel, so a 1280x720 frame allocates 3,686,400 direct
                    // bytes, a new buffer every frame.
                    ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(frameWidth * frameHeight * 4);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderState.frameBufferId);
                    GLES20.glReadPixels(0, 0, renderState.width, renderState.height, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    ((Buffer) pixelBuffer).rewind();
                    Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(pixelBuffer);
                    long presentationTime = info.presentationTimeUs;
                    PeltaRelAnalyzer peltaRelAnalyzer = analyzer;
                    // If the analyzer is cleared mid-job, error 20105 is reported and the method
                    // returns straight out of the loop, skipping the end-of-stream handling.
                    if (peltaRelAnalyzer == null) {
                        LogUtils.logInfo("videoHairDyeing: peltaRelAnalyzer is null.");
                        if (listener != null) {
                            ((AiColorCallback) listener).reportError(20105, "peltaRelAnalyzer is null.");
                        }
                        return;
                    }
                    BitmapInput bitmapInput = new BitmapInput(bitmap);
                    SparseArray<BitmapKey> peltaRelBitmapsKey;

                    if (processedCount == 0) {
                        peltaRelBitmapsKey = peltaRelAnalyzer.analyseFrame(bitmapInput, mask, true);
                        processedCount++;
                    } else {
                        peltaRelBitmapsKey = peltaRelAnalyzer.analyseFrame(bitmapInput, mask, false);
                    }
                    // An empty result reports 20112 but the loop continues, and nothing is drawn
                    // for that frame.
                    if (peltaRelBitmapsKey.size() > 0) {
                        // aiApplied becomes true once any frame returns a result.
                        // PeltaRelEncodeCallback checks it before replacing the asset.
                        aiApplied = true;
                        BitmapKey peltaRelBitmapKey = peltaRelBitmapsKey.get(0);
                        Bitmap peltaRelBitmap = peltaRelBitmapKey.bitmap;
                        bitmap.recycle();
                        if (peltaRelBitmap != null) {
                            long time = presentationTime;
                            if (running && listener != null) {
                                // Progress is time*100/durationUs: 2,500,000 µs into a 10,000,000
                                // µs video gives 25. A durationUs of 0 yields Infinity or NaN,
                                // which the int cast turns into Integer.MAX_VALUE or 0.
                                EditorUtils.logDebugBuilderInt(EditorUtils.createBuilder(
                                    "video encoder progress  ai: "), (int) (time * 100.0 / durationUs));
                                ((AiColorCallback) listener).callback.onProgress((int) (time * 100.0 / durationUs));
                            }
                            // Drawn at this processor's width and height, not at renderState's
                            // size.
                            bitmapDrawer.drawBitmap(peltaRelBitmap, width, height);
                            // eglPresentationTimeANDROID takes nanoseconds, hence microseconds
                            // times 1000; it is set before the swap so the frame keeps its
                            // original timestamp.
                            EGLExt.eglPresentationTimeANDROID(inputSurface.display,
                                inputSurface.eglSurface,
                                info.presentationTimeUs * 1000L);
                            EGL14.eglSwapBuffers(inputSurface.display, inputSurface.eglSurface);

                            peltaRelBitmap.recycle();
                        }
                    } else {
                        if (listener != null) {
                            ((AiColorCallback) listener).reportError(20112, "detect is failed");
                        }
                    }
                }
            }
            // Checked every iteration; info is new each time, so its flags stay 0 whenever no
            // output buffer arrived.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                isEndCodec = true;
            }
        }
        LogUtils.logWarning(" encoder end");
    }

    /**
     * decode audio  to mediacodec
     *
     * @param path String
     */
    public void decodeAudio(String path) throws IOException {
        // The extractor is used only to learn whether an audio track exists and is released in
        // finally either way.
        MediaExtractorWrapper mediaExtractor = MediaExtractorFactory.create(path);
        MediaFormat format;
        try {
            mediaExtractor.setDataSource(path);
            format = com.huawei.hms.videoeditor.sdk.util.a_2.c(mediaExtractor, "audio/", false);
        } catch (IOException e) {
            LogUtils.logInfo("hasAudioData  error : " + e.getMessage());
            if (listener != null) {
                ((AiColorCallback) listener).reportError(20112, "hasAudioData  error : " + e.getMessage());
            }
            // After an IOException the format is null, so the method takes the no-audio branch
            // below.
            format = null;
        } finally {
            mediaExtractor.release();
        }
        // A missing audio track still counts the encoder's latch down, so whatever waits on it
        // does not wait for audio.
        boolean hasAudioTrack = format != null;
        if (hasAudioTrack) {
            NoPcmDecoder audioDecoder = new NoPcmDecoder(path);
            try {
                audioDecoder.prepare();
                audioDecoder.start();
                LogUtils.logWarning("AudioNoPCMDecode prepare");
            } catch (IllegalStateException e) {
                LogUtils.logInfo(EditorUtils.createBuilder("AudioNoPCMDecode prepare error :")
                    .append(e.getMessage()).toString());
                // If prepare or start fails, the decoder is released and the method returns after
                // reporting 20112.
                audioDecoder.release();
                if (listener != null) {
                    ((AiColorCallback) listener).reportError(20112,
                        EditorUtils.createBuilder("AudioNoPCMDecode prepare error :").append(e.getMessage()).toString());
                }
                return;
            }

            // The audio samples go to the encoder's muxer as they are; its latch is counted down
            // at their end.
            audioDecoder.callback = new NoPcmDecoder.Callback() {
                @Override
                public void onSample(ByteBuffer sample, MediaCodec.BufferInfo info) {
                    // Writes to the encoder field, not to any parameter of processFrames.
                    encoder.writeAudio(sample, info);
                }

                @Override
                public void onEnd() {
                    CountDownLatch latch = encoder.latch;
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            };
            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(audioDecoder::decode);
        } else {
            CountDownLatch latch = encoder.latch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    /**
     * Has no methods; code reaches AiColorCallback members by casting listener to that type.
     */
    public interface PeltaRelListener {

    }

    public static final class InstanceHolder {

        /**
         * Created the first time InstanceHolder is loaded, which the JVM does lazily and only
         * once.
         */
        public static final PeltaRelProcessor INSTANCE = new PeltaRelProcessor();

    }
}
