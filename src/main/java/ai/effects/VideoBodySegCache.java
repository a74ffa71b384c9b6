/*
 * Decodes a video into a FrameRenderer surface, reads each frame back as 480x480 pixels, and
 * segments frames in the startMs..endMs range with the PrinoLia segmenter. Each mask is stored in
 * a file named by the frame's presentation time in microseconds, under bodySegDir/cacheKey + file
 * hash. When the range or stream ends, it writes a marker file named startMs followed by endMs.
 * VideoFaceDetectTask configures fps and creates the codec and renderer before calling
 * decodeAndCache, and readMaskBytes reads the masks back by time. frameCount and analyseCostTotal
 * accumulate per run and are reported through onSeek and then reset.
 */
package ai.effects;

import android.content.Context;
import android.media.MediaCodec;
import android.util.SparseArray;

import app.util6.LogUtils;
import app.util6.MediaUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import analytics.AppContextHolder;
import prinolia.analyzer.ByteArrayKey;
import prinolia.analyzer.PrinoLiaAnalyzer;
import media.frame.ProgressCallback;
import media.pipeline.FrameRenderer;
import extractor.MediaExtractorWrapper;
import analyzer.BitmapInput;
import time.EditorUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class VideoBodySegCache {
    public static final String bodySegDir;

    public static final String bodySegRelDir;

    static {
        // The absolute bodySegDir and the relative bodySegRelDir name the same folder, so masks
        // saved through k_2 under the relative path are found by readMaskBytes under the absolute
        // one.
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        AppContextHolder.getInstance();
        bodySegDir = filesDir + File.separator + AppContextHolder.getDataDirPrefix() + "content/bodySeg";
        AppContextHolder.getInstance();
        bodySegRelDir = File.separator + AppContextHolder.getDataDirPrefix() + "content/bodySeg";
    }

    public final Context context = HVEEditorLibraryApplication.c;
    public PrinoLiaAnalyzer segmenter;
    public int frameCount = 0;
    public long analyseCostTotal = 0L;
    public String videoFilePath = "";

    /**
     * The decode loop runs only while this is true. stop() does not change it.
     */
    public boolean running = true;

    /**
     * Progress is (pts - startMs * 1000) * 100 / (durationSec * 1000). With startMs 2000, pts
     * 3,000,000 and durationSec 2000 that gives 50.
     */
    public long durationSec = 1;
    /**
     * Used for a one-frame margin of 1000 / fps ms with integer division, so it must not be 0; at
     * 30 the margin is 33 ms.
     */
    public int fps = 30;

    /**
     * The range is in milliseconds and is multiplied by 1000 before comparison with codec
     * presentation times in microseconds.
     */
    public long startMs;
    public long endMs;
    /**
     * Prepended to the file's SHA-256 with no separator to form the cache folder name.
     */
    public String cacheKey;

    /**
     * video frame detect.
     *
     * @param cache        VideoBodySegCache
     * @param extractor    MediaExtractorWrapper
     * @param videoEncoder video codec
     * @param renderer     FrameRenderer
     * @param buffer       ByteBuffer
     * @param callback     ProgressCallback
     */
    public static void decodeAndCache(VideoBodySegCache cache, MediaExtractorWrapper extractor,
                                      com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 videoEncoder,
                                      FrameRenderer renderer, ByteBuffer buffer, final ProgressCallback callback) {
        // 解码主循环
        boolean isFinish = false;
        // Counts frames already cached plus frames segmented in this run. If it stays 0, the run
        // ends with a "decode failed." onFail.
        int segSuccess = 0;
        while (!isFinish && cache.running) {
            int inputBufferId = videoEncoder.a();
            // A negative id means no input slot this round; the loop still goes on to poll for
            // output.
            if (inputBufferId >= 0) {
                ByteBuffer videoEncoderInputBuffer =
                        videoEncoder.b(inputBufferId);
                // 读取视频源文件视频帧添加到解码器输入端
                int sampleSize = extractor.readSampleData(videoEncoderInputBuffer);
                if (sampleSize > 0) {
                    videoEncoder.b(inputBufferId, sampleSize, extractor.getSampleTime(), 0);
                    extractor.advance();
                } else {
                    // When the extractor has no more samples, an empty buffer carrying
                    // BUFFER_FLAG_END_OF_STREAM is queued so the output side eventually sees the
                    // end flag.
                    videoEncoder.b(inputBufferId, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
            }

            // 解码输出
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int videoOutputBufferId = videoEncoder.a(bufferInfo);
            if (videoOutputBufferId >= 0) {
                // Finishes once a frame passes endMs plus one frame, or the end flag arrives. For
                // example, endMs 5000 at fps 30 stops after 5,033,000 µs.
                if (bufferInfo.presentationTimeUs > (cache.endMs  + 1000 / cache.fps) *1000 || (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 ) {
                    // The marker name joins startMs and endMs as text, so 1000 and 5000 give
                    // "10005000".
                    String savePath = bodySegDir + File.separator +
                                cache.cacheKey + MediaUtils.getFileSha256(new File(cache.videoFilePath), true) +
                            File.separator + cache.startMs + cache.endMs;
                    // 结束视频分割
                    try {
                        FileOutputStream out = new FileOutputStream(savePath);
                        out.write("video cache completely".getBytes(StandardCharsets.UTF_8));
                        out.close();
                    } catch (Exception e) {
                        // A marker write failure is reported as 20112, but completion (step 100
                        // and onSeek) is still reported below.
                        EditorUtils.appendExceptionLog(e, EditorUtils.newBuilder("readData FileOutputStream error : "));
                        if (callback != null) {
                            callback.onFail(String.valueOf(20112),
                                    "readData FileOutputStream error : " + e.getMessage());
                        }
                    }

                    // The counters are reset only when a callback exists; otherwise they carry
                    // over into the next run on this cache.
                    if (callback != null) {
                        callback.onStep(100);
                        callback.onSeek(cache.frameCount, cache.analyseCostTotal);
                        cache.frameCount = 0;
                        cache.analyseCostTotal = 0;
                    }

                    isFinish = true;
                }

                // The finishing frame and frames with a mask on disk pass false and nothing waits
                // for them. Every other frame passes true before the frameReady wait below.
                if (isFinish) {
                    videoEncoder.a(videoOutputBufferId, false);
                    break;
                }
                String filePath = bodySegDir + File.separator + cache.cacheKey
                        + MediaUtils.getFileSha256(new File(cache.videoFilePath), true);

                long time = bufferInfo.presentationTimeUs;
                String imageName = filePath + File.separator + time;
                File imageNameFile = new File(imageName);
                // Frames already on disk are not rendered or analyzed again, but they still count
                // toward segSuccess and progress, so a rerun over a cached range finishes quickly.
                if (imageNameFile.exists()) {
                    videoEncoder.a(videoOutputBufferId, false);
                    if (callback != null) {
                        callback.onStep(
                                (int) ((bufferInfo.presentationTimeUs - cache.startMs * 1000) * 100.0 / (cache.durationSec * 1000)));
                    }
                    segSuccess++;
                    continue;
                }
                videoEncoder.a(videoOutputBufferId, true);
                long before = System.currentTimeMillis();

                // Blocks until the renderer signals that a new frame has arrived, rechecking every
                // 5 ms. Interrupts are logged and the wait continues. Clearing frameReady
                // afterwards makes the next frame wait for its own signal.
                synchronized (renderer.frameLock) {
                    while (!renderer.frameReady) {
                        try {
                            int waitTime = 5;
                            renderer.frameLock.wait(waitTime);
                        } catch (InterruptedException e) {
                            LogUtils.logInfo("Interrupt error " + e.getMessage());
                        }
                    }

                    renderer.frameReady = false;
                }

                renderer.shader.checkGlError("before updateTexImage");
                // updateTexImage latches the newest decoded frame into the texture before it is
                // drawn and read back into buffer; it must run on the thread that owns the
                // renderer's GL context.
                renderer.surfaceTexture.updateTexImage();
                renderer.renderFrame();
                renderer.readPixels(buffer);

                long beforeAnaly = System.currentTimeMillis();
                LogUtils.logWarning("decode cost time:" + (beforeAnaly - before));
                // Only frames inside startMs..endMs plus one frame, with a buffer that has an
                // accessible array, are analyzed and timed.
                if (bufferInfo.presentationTimeUs >= cache.startMs * 1000 && bufferInfo.presentationTimeUs <= (cache.endMs + 1000 / cache.fps ) * 1000 && buffer.hasArray()) {
                    // These 480x480 dimensions must match the renderer and the readback buffer
                    // created by VideoFaceDetectTask.
                    BitmapInput.FrameInfo imageData = new BitmapInput.FrameInfo(480, 480, 0, 0);
                    BitmapInput bodySegInputBitmap = new BitmapInput(buffer, imageData);

                    long analyseTS = System.currentTimeMillis();
                    SparseArray<ByteArrayKey> segResult =
                            cache.segmenter.analyseFrame(bodySegInputBitmap, new ArrayList<>());
                    long analyseTE = System.currentTimeMillis();
                    cache.analyseCostTotal += analyseTE - analyseTS;
                    cache.frameCount++;
                    EditorUtils.logDebugLong("analyseFrame cost:", analyseTE - analyseTS);
                    // Only the entry at key 0 is stored; an empty result saves nothing and does
                    // not count as a success.
                    if (segResult.size() > 0) {
                        ByteArrayKey filterBytes = segResult.get(0);
                        segSuccess++;
                        byte[] maskBytes = filterBytes.data;
                        // Progress stops being reported once running turns false, even for a frame
                        // analyzed in this pass.
                        if (cache.running && callback != null) {
                            callback.onStep(
                                    (int) ((bufferInfo.presentationTimeUs - cache.startMs * 1000) * 100.0 / (cache.durationSec * 1000)));
                        }

                        try {
                            // The file name is the presentation time in microseconds, which is the
                            // same value readMaskBytes expects as time.
                            File cacheFile = k_2.b(cache.context,
                                    bodySegRelDir + File.separator + cache.cacheKey + MediaUtils
                                            .getFileSha256(new File(cache.videoFilePath), true),
                                    bufferInfo.presentationTimeUs + "");
                            k_2.i(maskBytes, cacheFile);
                        } catch (k_2.c_2 |
                                k_2.b_2 | IOException e) {
                            EditorUtils.appendExceptionLog(e,
                                    EditorUtils.newBuilder("readData FileUtil saveImageByte error : "));
                            if (callback != null) {
                                callback.onFail(String.valueOf(20112),
                                        "readData FileUtil saveImageByte error : " + e.getMessage());
                            }
                        }
                    }
                    long afterAnaly = System.currentTimeMillis();
                    LogUtils.logWarning("cache data cost:" + (afterAnaly - analyseTE));
                }
            }

            // Checked after every output poll, so the end flag stops the loop even when no output
            // buffer was returned this round.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                isFinish = true;
            }
        }

        if (segSuccess == 0 && callback != null) {
            callback.onFail(String.valueOf(20112), "decode failed.");
        }
    }

    /**
     * Stops only the segmenter; an active decode loop is ended through running or the end of the
     * stream.
     */
    public void stop() {
        LogUtils.logWarning("enter stop");
        if (segmenter != null) {
            segmenter.stop();
            LogUtils.logWarning("stop success");
        }
    }

    public static byte[] readMaskBytes(long time, String filePath, String cacheKey) {
        // Returns an empty array, not null, when the mask file is missing or reading fails.
        byte[] filterBytes = new byte[0];
        boolean isPic = HVEUtil.d(filePath);
        // mask cache is saved under bodySegDir.
        String filePathMask =
        bodySegDir + File.separator + cacheKey + MediaUtils.getFileSha256(new File(filePath), !isPic);
        // When HVEUtil.d is false, the mask for a given time is read from a file named by that
        // time in microseconds. When it is true, the fixed file name "bodySeg" is used, and the
        // opposite flag is passed to getFileSha256.
        if (!isPic) {
            File fileTest = new File(filePathMask + File.separator + time);
            if (!fileTest.exists()) {
                return filterBytes;
            }
            String errorMessage = "getMask notPic FileUtil fileToByteArray error : ";
            try {
                filterBytes = k_2.q(filePathMask + File.separator + time);
            } catch (IOException e) {
                EditorUtils.appendIoErrorLog(e, EditorUtils.newBuilder(errorMessage));
            }
        } else {
            String errorMessage = "getMask isPic FileUtil fileToByteArray error : ";
            try {
                filterBytes = k_2.q(filePathMask + File.separator + "bodySeg");
                LogUtils.logWarning("read pic filterBytes success");
            } catch (IOException e) {
                EditorUtils.appendIoErrorLog(e, EditorUtils.newBuilder(errorMessage));
            }
        }

        return filterBytes;
    }

}
