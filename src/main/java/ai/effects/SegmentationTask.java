/*
 * Decodes a video, renders each decoded frame through a FrameRenderer, runs segmentation on frames
 * inside the window from cacheStart to cacheEnd in milliseconds, and saves each resulting mask
 * under a folder named by the video file's SHA-256. When decoding passes the window or hits end of
 * stream, a marker file is written, progress 100 and the frame statistics are reported, and the
 * counters reset. The engine must be set before decoding, since analyseFrame is called on it;
 * clearing running stops the loop.
 */
package ai.effects;

import android.content.Context;
import android.media.MediaCodec;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import app.util6.LogUtils;
import app.util6.MediaUtils;
import analytics.AppContextHolder;
import extractor.MediaExtractorWrapper;
import media.frame.ProgressCallback;
import media.pipeline.FrameRenderer;
import segmentation.SegmentationEngine;
import segmentation.SegmentationResult;
import task.BaseTask;
import time.EditorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class SegmentationTask extends BaseTask {
    /**
     * Folder of per-video subfolders holding the window marker files; getMask also reads from
     * under it.
     */
    public static final String cacheRoot;

    /**
     * Starts with a separator and ends with a slash; the video hash is appended to it when masks
     * are saved.
     */
    public static final String maskRoot;

    public SegmentationEngine engine;

    /**
     * Frames analysed and their total analysis time in milliseconds since the last report; both
     * reset after onSeek.
     */
    public int frameCount = 0;

    public long analyseCostMs = 0;

    public String videoPath = "";

    /**
     * Checked at each loop turn; clearing it ends decoding after the current frame and suppresses
     * progress updates.
     */
    public boolean running = true;

    public byte[] maskBytes;

    public final Context appContext = HVEEditorLibraryApplication.c;

    /**
     * cacheStart and cacheEnd bound the analysed window in milliseconds; they are multiplied by
     * 1000 to compare with presentation times in microseconds.
     */
    public long cacheStart;

    public long cacheEnd;

    /**
     * Denominator of the progress percentage, in milliseconds.
     */
    public long durationMs = 1;

    /**
     * Only used as one frame's length in whole milliseconds, 1000 / frameRate, which is 33 at the
     * default 30.
     */
    public int frameRate = 30;

    /**
     * Only releases the engine when present; the field and running are left as they are.
     */
    public final void stop() {
        LogUtils.logWarning("enter stop");
        SegmentationEngine engine = this.engine;
        if (engine != null) {
            engine.release();
            LogUtils.logWarning("stop success");
        }
    }

    public final void decodeVideoFrames(
            MediaExtractorWrapper extractor,
            f_2 decoder,
            FrameRenderer renderer,
            ByteBuffer feedBuffer,
            ProgressCallback listener) {
        // eofReached ends the loop; processedCount counts frames whose analysis returned at least
        // one result.
        boolean eofReached = false;
        int processedCount = 0;
        while (!eofReached && running) {
            int inputIndex = decoder.a();
            // A negative index skips feeding for this turn; output is still polled.
            if (inputIndex >= 0) {
                int sampleSize = extractor.readSampleData(decoder.b(inputIndex));
                // When the extractor returns no data, a zero-size input with
                // BUFFER_FLAG_END_OF_STREAM is passed instead, marking the end of input.
                if (sampleSize > 0) {
                    long sampleTime = extractor.getSampleTime();
                    decoder.b(inputIndex, sampleSize, sampleTime, 0);
                    extractor.advance();
                } else {
                    decoder.b(inputIndex, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
            }
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputIndex = decoder.a(bufferInfo);
            // A negative output index yields no frame; the loop ends here only if bufferInfo
            // carries the end-of-stream flag, otherwise it polls again.
            if (outputIndex < 0) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    eofReached = true;
                }
                continue;
            }
            // Example with frameRate 30 and cacheEnd 2000: 1000 / 30 is 33, so a frame after
            // 2,033,000 µs ends the run, allowing one frame of slack past cacheEnd.
            if (bufferInfo.presentationTimeUs > (cacheEnd + 1000 / frameRate) * 1000
                    || (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // Marker file telling that this time range is fully cached
                String path = cacheRoot + File.separator
                        + MediaUtils.getFileSha256(new File(videoPath), true) + File.separator + cacheStart + cacheEnd;
                // The file name joins cacheStart and cacheEnd as text, e.g. 1000 and 3000 give
                // 10003000; a write failure is reported as 20112 but the end steps below still
                // run.
                try {
                    FileOutputStream fos = new FileOutputStream(path);
                    fos.write("video cache completely".getBytes(StandardCharsets.UTF_8));
                    fos.close();
                } catch (Exception e) {
                    EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("readData FileOutputStream error : "));
                    if (listener != null) {
                        listener.onFail(String.valueOf(20112), EditorUtils.createBuilder("readData FileOutputStream error : ").append(e.getMessage()).toString());
                    }
                }
                // Final progress and statistics are sent only with a listener, and only then are
                // the counters reset.
                if (listener != null) {
                    listener.onStep(100);
                    listener.onSeek(frameCount, analyseCostMs);
                    frameCount = 0;
                    analyseCostMs = 0;
                }
                eofReached = true;
            }
            // Past the end point the output buffer is passed back with false and no rendering or
            // analysis happens.
            if (eofReached) {
                decoder.a(outputIndex, false);
                continue;
            }
            decoder.a(outputIndex, true);
            long fetchStart = System.currentTimeMillis();
            // Waits in 5 ms slices until the renderer marks a frame ready, then clears the flag
            // under the same lock so the next frame must signal again; an interrupt is logged and
            // the wait goes on.
            synchronized (renderer.frameLock) {
                while (!renderer.frameReady) {
                    try {
                        renderer.frameLock.wait(5);
                    } catch (InterruptedException e) {
                        LogUtils.logInfo("Interrupt error " + e.getMessage());
                    }
                }
                renderer.frameReady = false;
            }
            // The new image is latched into the SurfaceTexture, drawn, and only then read into
            // feedBuffer, so this order matters.
            renderer.shader.checkGlError("before updateTexImage");
            renderer.surfaceTexture.updateTexImage();
            renderer.renderFrame();
            renderer.readPixels(feedBuffer);
            // This local is a wall-clock timestamp that shadows the field, which is why the window
            // check below uses this.cacheStart.
            long cacheStart = System.currentTimeMillis();
            LogUtils.logWarning(EditorUtils.createBuilder("decode cost time:").append(cacheStart - fetchStart).toString());
            // Window check, e.g. cacheStart 1000 and cacheEnd 2000 at 30 fps accept times from
            // 1,000,000 to 2,033,000 µs.
            if (bufferInfo.presentationTimeUs >= this.cacheStart * 1000 && bufferInfo.presentationTimeUs <= (this.cacheEnd + 1000 / frameRate) * 1000) {
                // Analysis needs an array-backed buffer; otherwise the frame is skipped and not
                // counted.
                if (feedBuffer.hasArray()) {
                    long analyseStart = System.currentTimeMillis();
                    SparseArray<SegmentationResult> results = engine.analyseFrame(feedBuffer.array());
                    long analyseEnd = System.currentTimeMillis();
                    analyseCostMs += analyseEnd - analyseStart;
                    frameCount++;
                    EditorUtils.logDebugLong("analyseFrame cost:", analyseEnd - analyseStart);
                    // Only the first result's mask is saved; frames with no results still count in
                    // frameCount but not in processedCount.
                    if (results.size() > 0) {
                        processedCount++;
                        byte[] mask = results.get(0).mask;
                        if (running && listener != null) {
                            // Progress example: cacheStart 1000, durationMs 2000 and a frame at
                            // 1,500,000 µs give 500,000 * 100 / 2,000,000 = 25.
                            listener.onStep((int) ((bufferInfo.presentationTimeUs - this.cacheStart * 1000) * 100.0 / (durationMs * 1000)));
                        }
                        try {
                            // The path parts passed are maskRoot plus the video hash, and the
                            // presentation time in microseconds as text.
                            k_2.i(mask, k_2.b(appContext, maskRoot + File.separator + MediaUtils.getFileSha256(new File(videoPath), true), new StringBuilder().append(bufferInfo.presentationTimeUs).append("").toString()));
                        } catch (k_2.c_2 | k_2.b_2 | IOException e) {
                            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("readData FileUtil saveImageByte error : "));
                            if (listener != null) {
                                listener.onFail(String.valueOf(20112),
                                        EditorUtils.createBuilder("readData FileUtil saveImageByte error : ").append(e.getMessage()).toString());
                            }
                        }
                    }
                    long cacheEnd = System.currentTimeMillis();
                    LogUtils.logWarning(EditorUtils.createBuilder("cache data cost:").append(cacheEnd - analyseEnd).toString());
                }
            }
            // End of stream on a frame inside the window ends the loop after that frame is
            // processed.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                eofReached = true;
            }
        }
        // A run where no frame produced a result is reported as failure, even after a marker file
        // was written.
        if (processedCount == 0 && listener != null) {
            listener.onFail(String.valueOf(20112), "decode failed.");
        }
    }

    /**
     * Reads the cached mask of the given frame time, or an empty array when there is none.
     */
    public static byte[] getMask(long startTime, String videoPath) {
        // An empty array comes back both when no file exists and on a read error, so length 0
        // means no mask.
        String path = cacheRoot + File.separator + MediaUtils.getFileSha256(new File(videoPath), true);
        if (new File(EditorUtils.createBuilder(path).append(File.separator).append(startTime).toString()).exists()) {
            try {
                byte[] result = k_2.q(path + File.separator + startTime);
                return result;
            } catch (IOException ioException) {
                EditorUtils.appendIoErrorLog(ioException, EditorUtils.createBuilder("getMask notPic FileUtil fileToByteArray error : "));
                return new byte[0];
            }
        }
        return new byte[0];
    }

    static {
        // cacheRoot is built under the app's files directory, while maskRoot is only a
        // separator-led relative path.
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        AppContextHolder.getInstance();
        cacheRoot = filesDir + File.separator
                + AppContextHolder.getDataDirPrefix() + "content/segmentation";
        AppContextHolder.getInstance();
        maskRoot = File.separator + AppContextHolder.getDataDirPrefix() + "content/segmentation/";
    }
}
