/*
 * Runnable that decodes one video request into cached thumbnail files and a saved batch of frame
 * times. It looks up media info, opens the video track, seeks near the start time and feeds
 * samples to a decoder that outputs to a FrameRenderer surface. Frames at or after each step
 * boundary are rendered, captured and saved as "<time>.cache" under the output path; frames
 * already on disk are only recorded. Each saved frame is reported through the ResultListener's
 * onError. A run ends in success, cancel, partial pause or failure, and most endings wake the next
 * waiting request in ThumbnailPool.
 */
package media.pipeline;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import analytics2.ErrorEvent;
import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;
import frame.extractor.ExtractorCache;
import frame.extractor.FrameExtractor;
import frame.extractor.MediaInfo;
import app.util6.LogUtils;
import media.pipeline.ThumbnailBatch.ThumbnailSegment;
import media.pipeline.ThumbnailPool.Request2;
import time.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 解码视频并生成缩略图缓存的任务
 */
public final class ThumbnailTask implements Runnable {

    @Override
    public final void run() {

        // 解析请求参数
        Request2 request2 = request;
        // A null request, empty path, missing extractor or null media info returns silently, with
        // no callback and no wake of waiting requests.
        if (request2 == null) {
            return;
        }

        // 根据路径从缓存中取出媒体信息
        if (TextUtils.isEmpty(Request2.getPath(request2))) {
            return;
        }
        FrameExtractor extractor = ExtractorCache.getInstance().getExtractor(Request2.getPath(request2));
        MediaInfo info = null;
        if (extractor != null) {
            info = extractor.getMediaInfo();
        }
        if (info == null) {
            return;
        }
        String file_type = info.getMimeType();
        int width_2 = info.getHeight();
        int height_2 = info.getWidth(500L);
        int rotation = EditorUtils.clampNonNegative(info.getRotation());
        long mDuration;
        mDuration = info.getDurationMs();
        ThumbnailPool pool = this.pool;

        // A null MIME type also returns before running is set, so no callback fires.
        if (file_type == null) {
            ThumbnailPool.tagOf(pool);
            LogUtils.logInfo("Wrong MIME -- IS Null,Can Not Get Thumbnail");
            return;
        }


        MediaExtractorWrapper videoExtractor = null;
        FrameRenderer render = null;
        com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 codec = null;
        try {
                int width_, height_;
                // Only rotations 0 and 180 swap the two sizes; any other value, such as 90 or 270,
                // keeps them as read.
                if (rotation == 0 || rotation == 180) {
                    width_ = height_2;
                    height_ = width_2;
                } else {
                    width_ = width_2;
                    height_ = height_2;
                }
                ThumbnailPool.tagOf(pool);
                // A request already running is left alone without a callback. From here on, every
                // handled exit clears running again.
                if (Request2.isRunning(request2)) {
                    LogUtils.logInfo("Wrong Request: Current Is Running");
                    return;
                }
                Request2.setRunning(request2, true);
                // 将所有的帧号保存
                ThumbnailBatch batch1 = new ThumbnailBatch();
                batch1.maxSpaceTime = Request2.getStepUs(request2);
                ThumbnailSegment segment = new ThumbnailSegment();
                ArrayList<ThumbnailSegment> segments = new ArrayList<>();
                segments.add(segment);
                batch1.segments = segments;
                segment.spaceTime = Request2.getStepUs(request2);
                segment.times = new ArrayList<>();
                segment.complete = false;
                // 添加传入的时间点到批次结果中
                if (extraTimes != null) {
                    segment.times.addAll(extraTimes);
                }
                // 取出视频轨道
                videoExtractor = MediaExtractorFactory.create(Request2.getPath(request2));
                videoExtractor.setDataSource(Request2.getPath(request2));
                MediaFormat format = com.huawei.hms.videoeditor.sdk.util.AssetValidator.getTrackFormat(videoExtractor, "video/", true);
                // Without a video track the run stops with no callback but still wakes the next
                // waiting request.
                if (format == null) {
                    ThumbnailPool.tagOf(pool);
                    LogUtils.logInfo("Wrong Video Format,IS Null");
                    Request2.setRunning(request2, false);
                    videoExtractor.release();
                    ThumbnailPool.wakeWaitTask(pool, request2);
                    return;
                }
                // 重置提取器
                videoExtractor.seekTo(MediaExtractor.SEEK_TO_PREVIOUS_SYNC, Request2.getStartTime(request2));
                // 解码输出到Surface
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                // 创建解码帧
                int realWidth, realHeight;
                // One side is fixed from the requested size and the other scaled to keep aspect
                // ratio. For example, width_ 1920, height_ 1080 and a requested height of 120 give
                // 120 / 1080 * 1920 = 213.3, truncated to 213; the portrait branch fixes width the
                // same way.
                if (width_ > height_) {
                    realWidth = (int) ((double) Request2.getHeight(request2) / height_ * width_);
                    realHeight = Request2.getHeight(request2);
                } else {
                    realWidth = Request2.getWidth(request2);
                    realHeight = (int) ((double) Request2.getWidth(request2) / width_ * height_);
                }
                render = new FrameRenderer(realWidth, realHeight);
                codec =
                        com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2.a(format, render.getSurface());
                if (codec == null) {
                    // 创建解码器失败
                    Request2.setRunning(request2, false);

                    render.release();
                    videoExtractor.release();

                    // 通知取消并唤醒等待任务
                    if (Request2.getCallback(request2) != null) {
                        ErrorEvent.reportError("1");
                        Request2.getCallback(request2).onCancel();
                    }
                    ThumbnailPool.wakeWaitTask(pool, request2);
                    return;
                }
                com.google.common.math.f_2.h(ThumbnailPool.tagOf(pool));
                // 开始解码
                long doneTime = Request2.getEndTime(request2);
                // A negative or too large end time is replaced by the media duration and written
                // back into the request.
                if (doneTime < 0 || doneTime > mDuration) {
                    doneTime = mDuration;
                    Request2.setEndTime(request2, doneTime);
                }
                // 如果起始帧大于0，预先seek到最邻近的上一个关键帧
                if (Request2.getStartTime(request2) > 0) {
                    long lastSeekTime = Request2.getStartTime(request2);
                    while (true) {
                        videoExtractor.seekTo(MediaExtractor.SEEK_TO_PREVIOUS_SYNC, lastSeekTime);
                        if (lastSeekTime <= 0 || lastSeekTime >= videoExtractor.getSampleTime()) {
                            break;
                        }
                        lastSeekTime = lastSeekTime - 500000L;
                    }
                }
                // nextStepTime is the next time that must be rendered; savedCount counts frames
                // rendered or found cached and drives the stop-on-first check.
                long nextStepTime = Request2.getStartTime(request2);
                long savedCount = 0;
                boolean isEOF = false; //文件读完
                while (true) {
                    // The loop ends on end of stream, a raised frame signal (handled as cancel) or
                    // the partial flag. Resources are released first in each case, and flush or
                    // stop errors are only logged because release follows in finally.
                    if (isEOF || Request2.getFrameSignal(request2).getFrameAvailable() || Request2.isPartial(request2)) {
                        LogUtils.logInfo("prepare release");
                        Request2.setRunning(request2, false);
                        render.release();
                        try {
                            codec.flush();
                            codec.stop();
                        } catch (IllegalStateException e) {
                            LogUtils.logInfo("" + e.getMessage());
                        } finally {
                            codec.release();
                            com.google.common.math.f_2.l(ThumbnailPool.tagOf(pool));
                            videoExtractor.release();
                            render = null;
                            codec = null;
                            videoExtractor = null;
                        }
                        // A stopOnFirst run returns here, before segment.complete is set and the
                        // batch is handed on. It moves the head of the standby list into completed
                        // and submits it with its saved frame times.
                        if (Request2.isStopOnFirst(request2) && Request2.getCallback(request2) != null) {
                            Request2.getCallback(request2).onSuccess();
                            ThumbnailPool.getCompleted(pool).remove(request2);
                            if (!ThumbnailPool.getStandby(pool).isEmpty()) {
                                Request2 standby1 = (Request2) ThumbnailPool.getStandby(pool).get(0);
                                ThumbnailPool.getStandby(pool).remove(standby1);
                                ThumbnailPool.getCompleted(pool).add(standby1);
                                ThumbnailPool.submit(pool, standby1, Request2.getFrameTimes(standby1));
                            }
                            return;
                        }
                        // A partial run copies its collected times into frameTimes and returns
                        // with no callback and no wake; a later wakeWaitTask feeds them back as
                        // extra times.
                        if (Request2.isPartial(request2)) {
                            // 保存已处理的时间点
                            Request2.setFrameTimes(request2, new ArrayList<>());
                            Request2.getFrameTimes(request2).addAll(segment.times);
                            ThumbnailPool.tagOf(pool);
                        } else {
                            // A raised frame signal counts as cancel, and no batch file is
                            // written.
                            if (Request2.getFrameSignal(request2).getFrameAvailable()) {
                                // 任务已取消
                                if (Request2.getCallback(request2) != null) {
                                    ErrorEvent.reportError("1");
                                    Request2.getCallback(request2).onCancel();
                                }
                                ThumbnailPool.wakeWaitTask(pool, request2);
                                return;
                            }
                            segment.complete = true;
                            // The batch is written with complete set to true only here, after the
                            // pause and cancel cases have returned.
                            com.huawei.hms.videoeditor.sdk.util.FileUtils.saveToFile(batch1, Request2.getOutputPath(request2));
                            if (Request2.getCallback(request2) != null) {
                                Request2.getCallback(request2).onSuccess();
                            }

                            // 唤醒等待的请求
                            ThumbnailPool.wakeWaitTask(pool, request2);
                        }
                        return;
                    }
                    int inputIndex = codec.a();
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = codec.b(inputIndex);
                        int size = 0;
                        try {
                            size = videoExtractor.readSampleData(inputBuffer);
                            // A size of zero or less means no sample is left, so an empty buffer
                            // flagged END_OF_STREAM is queued to end the input.
                            if (size > 0) {
                                codec.b(inputIndex, size, videoExtractor.getSampleTime(), 0);
                                videoExtractor.advance();
                            } else {
                                codec.b(inputIndex, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            }
                        } catch (BufferOverflowException | IllegalArgumentException e) {
                            // A sample that cannot be read into the buffer is replaced by an empty
                            // entry at its time and skipped, so one bad sample does not end the
                            // run.
                            codec.b(inputIndex, 0, videoExtractor.getSampleTime(), 0);
                            videoExtractor.advance();
                            LogUtils.logInfo("readSampleData  error buffer size:" + inputBuffer.limit());
                        }
                    }
                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    int outIndex = codec.a(bufferInfo);

                    // A negative outIndex means no output frame this pass; the loop returns to the
                    // exit check and feeding.
                    if (outIndex < 0) {
                        continue;
                    }
                    final long presentationTimeUs = bufferInfo.presentationTimeUs;
                    // 帧已解码
                    // 最后一帧
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                            || (Request2.isStopOnFirst(request2) && savedCount >= 1)) {
                        isEOF = true;
                    }
                    // 如时间点小于开始时间点，直接跳过
                    if (presentationTimeUs < Request2.getStartTime(request2)) {
                        codec.a(outIndex, false);
                        continue;
                    }

                    // startTime advances to each accepted frame, so a later frame with an earlier
                    // timestamp is dropped by the check above.
                    Request2.setStartTime(request2, bufferInfo.presentationTimeUs);
                    // Only frames reaching nextStepTime are kept. With start 0, step 1,000,000 and
                    // a frame every 33,333 µs, the frame at 0 is kept, then the first frame at or
                    // after 1,000,000, and so on.
                    boolean doRender = (presentationTimeUs >= nextStepTime);
                    if (doRender) {
                        String CacheFileName = Request2.getOutputPath(request2) + File.separator + presentationTimeUs + ".cache";
                        // A frame whose .cache file exists is not rendered; it is counted,
                        // recorded once and reported by its bare time, e.g. "1500000", which
                        // FrameCallbackAdapter still splits to 1500000.
                        if (ThumbnailPool.fileExists(pool, CacheFileName)) {
                            // 缓存文件已存在，直接记录该时间点
                            savedCount++;
                            if (!segment.times.contains(bufferInfo.presentationTimeUs)) {
                                segment.times.add(bufferInfo.presentationTimeUs);
                            }
                            if (Request2.getCallback(request2) != null) {
                                Request2.getCallback(request2).onError(String.valueOf(presentationTimeUs));
                            }

                            if (Request2.isStopOnFirst(request2)) {
                                isEOF = true;
                                continue;
                            }
                            codec.a(outIndex, false);
                            nextStepTime += Request2.getStepUs(request2);
                            continue;
                        }
                    }
                    if (doRender) {
                        // 创建缓存目录
                        File cacheFile = new File(Request2.getOutputPath(request2));
                        // A failed mkdirs does not stop the run; the save below then only logs its
                        // FileNotFoundException.
                        if (!cacheFile.exists()) {
                            boolean create = cacheFile.mkdirs();
                            if (!create) {
                                ThumbnailPool.tagOf(pool);
                            }
                        }
                        codec.a(outIndex, true);
                        savedCount++;

                        String name_ = presentationTimeUs + ".cache";
                        // The wait polls in 5 ms slices until the renderer marks a frame ready or
                        // the frame signal is raised. frameReady is reset inside the lock so the
                        // next frame waits again.
                        synchronized (render.frameLock) {
                            // 两者都为false时循环等待
                            while (!render.frameReady && !Request2.getFrameSignal(request2).frameAvailable) {
                                try {
                                    render.frameLock.wait(5);
                                } catch (InterruptedException e) {
                                    LogUtils.logInfo("Interrupt error " + e.getMessage());
                                }
                            }

                            render.frameReady = false;

                        }
                        render.shader.checkGlError("before updateTexImage");
                        // 更新纹理并渲染
                        render.surfaceTexture.updateTexImage();
                        render.renderFrame();

                        String tmp = Request2.getOutputPath(request2) + File.separator + name_;
                        // The captured bitmap is written as JPEG to <output>/<time>.cache and
                        // recycled right after saving.
                        Bitmap bitmap = render.captureSquareBitmap();
                        ThumbnailPool.saveBitmap(pool, bitmap, tmp);
                        bitmap.recycle();
                        if (Request2.getCallback(request2) != null) {
                            // Rendered frames are reported by file name, e.g. "1500000.cache".
                            Request2.getCallback(request2).onError(name_);
                        }
                        // A stop-on-first run exits right after its first saved frame, without
                        // advancing nextStepTime.
                        if (Request2.isStopOnFirst(request2)) {
                            isEOF = true;
                            continue;
                        }
                        nextStepTime += Request2.getStepUs(request2);
                        // 加入帧数据到批次中
                        if (!segment.times.contains(bufferInfo.presentationTimeUs)) {
                            segment.times.add(bufferInfo.presentationTimeUs);
                        }
                    } else {
                        codec.a(outIndex, false);
                    }
                    // Checked again after the frame is handled, so a stop-on-first run that saved
                    // a frame stops on the next pass.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || (Request2.isStopOnFirst(request2) && savedCount >= 1)) {
                        isEOF = true;
                    }
                }


        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // An IO, state or argument failure releases whatever was created, clears running,
            // reports error "1" with onCancel and wakes the next waiting request.
            Request2.setRunning(request2, false);
            if (render != null) {
                render.release();
            }
            if (codec != null) {
                codec.release();
                com.google.common.math.f_2.l(ThumbnailPool.tagOf(pool));
            }
            if (videoExtractor != null) {
                videoExtractor.release();
            }
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("IO Exception : "));
            if (Request2.getCallback(request2) != null) {
                // 出现IO Exception回调
                ErrorEvent.reportError("1");
                Request2.getCallback(request2).onCancel();
            }
            ThumbnailPool.wakeWaitTask(pool, request2);
        }
    }

    public final ThumbnailPool pool;
    public final Request2 request;
    /**
     * Frame times merged into the batch before decoding; null means none.
     */
    public final ArrayList extraTimes;

    /**
     * 缩略图请求构造
     */
    public ThumbnailTask(ThumbnailPool pool, Request2 request2, ArrayList extraTime) {
        this.pool = pool;
        this.request = request2;
        this.extraTimes = extraTime;
    }
}
