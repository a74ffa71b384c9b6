/*
 * Feeds the samples of the video at request.getLabel() through the codec object from b_2.a, whose
 * surface belongs to a FrameRenderer, and captures each frame inside the requested window as a
 * bitmap for the detector's engine. Each frame's face results are cached through k_2 under the
 * editor id and cacheKey. When a frame passes the requested end, or the stream ends, a single
 * wrap-up step runs. It merges the faces the engine adds back, takes up to 20 face templates,
 * dates each one from the sorted per-frame files, caches the template list and adds it to the
 * detector's face box list. The loop stops as soon as FaceDetectManager.isReady reports false, and
 * nested finally blocks release the codec, the renderer and the extractor however the loop ends.
 */
package ai.effects;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.google.gson.Gson;

import app.util6.LogUtils;
import fenrenex.DetectCallback;
import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;
import nornemex.FaceResult;
import media.pipeline.FrameRenderer;
import time.EditorUtils;
import video.track.Layer;
import video.track.TrackSegment;

import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2;
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2;
import com.huawei.hms.videoeditor.sdk.util.a_2;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VideoFaceDetectTask2 implements Runnable {
    /**
     * Supplies the engine, the readiness flag, the elapsed-time counter, the context and the
     * editor id. Every FaceDetectManager static accessor in run() is given this instance.
     */
    public final FaceDetectManager detector;

    /**
     * Receives progress in milliseconds relative to the request's start time. Errors arrive as
     * 20112 for media, codec and loop failures, or as 20101 for cache and name-parsing failures.
     */
    public final DetectCallback callback;

    /**
     * Supplies the media path (getLabel), the window in milliseconds (getStartTime to
     * getDuration), getTrimOut and the optional keyframes used when templates are dated.
     */
    public final TrackSegment request;

    /**
     * Last directory component, after the editor id, of every cache path built in run(), so
     * different keys keep separate result sets.
     */
    public final String cacheKey;

    public VideoFaceDetectTask2(
            FaceDetectManager detector, TrackSegment request, DetectCallback callback, String key) {
        this.detector = detector;
        this.request = request;
        this.callback = callback;
        this.cacheKey = key;
    }

    @Override
    public final void run() {
        // Start of the setup time that is logged once the codec exists.
        long currentTimeMillis = System.currentTimeMillis();
        // The same label serves as the factory argument and as the data source. On IOException the
        // error is reported with 20112 and the extractor is released before returning, because no
        // codec or renderer exists yet.
        MediaExtractorWrapper mediaExtractor = MediaExtractorFactory.create(request.getLabel());
        try {
            mediaExtractor.setDataSource(request.getLabel());
        } catch (IOException e2) {
            LogUtils.logWarning("startVideoFaceDetect: " + e2.getMessage());
            callback.onError(
                    20112,
                    "setDataSource failed " + e2.getMessage());
            mediaExtractor.release();
            return;
        }
        // a_2.c is called with the "video/" prefix. A null result ends the task with 20112 before
        // any codec or renderer is created.
        MediaFormat mediaFormat =
                a_2.c(mediaExtractor, "video/", true);

        if (mediaFormat == null) {
            callback.onError(20112, "VideoFormat is null.");
            return;
        }

        // COLOR_FormatSurface is set because the codec is created with the renderer's Surface
        // rather than with byte buffers for output.
        mediaFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Width is read from KEY_HEIGHT and height from KEY_WIDTH. The swap below undoes this
        // unless the rotation is 90 or 270, so a 1920x1080 stream stays 1920x1080 unrotated and
        // becomes 1080x1920 when rotated 90.
        int videoWidth = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int videoHeight = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);

        int videoRotation = 0;
        // A missing KEY_ROTATION counts as 0, which takes the swap branch.
        if (mediaFormat.containsKey(MediaFormat.KEY_ROTATION)) { //获取视频角度
            videoRotation = mediaFormat.getInteger(MediaFormat.KEY_ROTATION);
        }
        if (videoRotation != 90 && videoRotation != 270) { //根据视频旋转角,调整视频宽高
            int tmp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = tmp;
        }

        // When either side exceeds 640, both sides are multiplied by 640 divided by the shorter
        // side, which keeps the aspect ratio. For example, 1920x1080 becomes about 1137x640 after
        // the int truncation.
        if (videoWidth > 640 || videoHeight > 640) {
            float scale = 640 / (float) (videoWidth > videoHeight ? videoHeight : videoWidth);
            videoWidth = (int) (videoWidth * scale);
            videoHeight = (int) (videoHeight * scale);
        }
        // The renderer is sized to the scaled dimensions. Its surface goes to b_2.a together with
        // the format, and detection bitmaps are captured from this renderer.
        FrameRenderer renderer = new FrameRenderer(videoWidth, videoHeight);
        f_2 videoEncoder = b_2.a(mediaFormat, renderer.getSurface());
        // A null codec ends the task with 20112.
        if (videoEncoder == null) {
            LogUtils.logInfo("create video codec error,videoEncoder:");
            callback.onError(
                    20112, "create video codec failed.");
            return;
        }
        EditorUtils.logDebugLong("while decoding start cost time:", System.currentTimeMillis() - currentTimeMillis);
        // The wrap-up step sets isEnd, and so does an end-of-stream flag on an empty output.
        // Errors and a lost readiness leave the loop by break instead.
        boolean isEnd = false;
        try {
            while (!isEnd) {
                try {
                    // Checked at the top of every iteration, so a detector that stops being ready
                    // ends the loop and goes straight to the releases in finally.
                    if (!FaceDetectManager.isReady(this.detector)) {
                        break;
                    }
                    long decodeStartTime = System.currentTimeMillis();
                    // A negative index means no input slot is free this round. The iteration then
                    // moves on to the output side without feeding a sample.
                    final int availableInputIndex = videoEncoder.a();
                    if (availableInputIndex >= 0) {
                        // A positive byte count is queued with the extractor's sample time and the
                        // extractor is advanced. A zero or negative count queues an empty buffer
                        // carrying BUFFER_FLAG_END_OF_STREAM instead.
                        int videoByteRead =
                                mediaExtractor.readSampleData(videoEncoder.b(availableInputIndex));
                        if (videoByteRead > 0) {
                            videoEncoder.b(
                                    availableInputIndex,
                                    videoByteRead,
                                    mediaExtractor.getSampleTime(),
                                    0);
                            mediaExtractor.advance();
                        } else {
                            // Sets the flag to indicate that media data has reached the end.
                            videoEncoder.b(availableInputIndex, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                    }
                    // Gets the index of a successfully decoded frame.
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // A negative output index means no frame is ready. The flags are still checked
                    // for end of stream, the engine is cleared if the detector is no longer ready,
                    // and the loop retries.
                    int outputIndex = videoEncoder.a(info);
                    if (outputIndex < 0) {
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            isEnd = true;
                        }
                        if (!FaceDetectManager.isReady(this.detector)) {
                            this.detector.clearEngine();
                        }
                        continue;
                    }
                    // Wrap-up condition: getDuration() is treated as an end position in
                    // milliseconds and compared against microsecond timestamps. With duration
                    // 8000, the first frame after 8000000 us triggers the wrap-up, as does any
                    // output carrying the end-of-stream flag.
                    if (info.presentationTimeUs > (this.request.getDuration()) * 1000L
                            || ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)) {
                        // cache the faces the engine added back
                        long start = System.currentTimeMillis();
                        long finishStartTime = start;
                        // Keys of the back-added map are treated as numbers. Each key, with the
                        // media path, is passed to getFaceBoxes, and the engine's added faces for
                        // that key are appended to the result.
                        HashMap<String, ArrayList<FaceResult>> originMap =
                                FaceDetectManager.getEngine(this.detector).getBackAddFaces();
                        long end = System.currentTimeMillis();
                        LogUtils.logWarning("getBackAddFaces" + (end - start));
                        // The detector's elapsed counter accumulates only time spent inside engine
                        // calls (getBackAddFaces, getAllFaceTemplates and analyseFrame), not
                        // decoding or cache work.
                        FaceDetectManager.setElapsed(this.detector, FaceDetectManager.getElapsed(this.detector) + (end - start));
                        if (originMap.size() > 0) {
                            for (Map.Entry<String, ArrayList<FaceResult>> entry :
                                    originMap.entrySet()) {
                                String fName = entry.getKey();
                                List<FaceResult> fBoxes = new ArrayList<>();
                                // A key that is not a number reports 20101 and keeps the empty
                                // list, so only the added faces are cached for it.
                                try {
                                    fBoxes =
                                            this.detector.getFaceBoxes(Long.parseLong(fName), this.request.getLabel());
                                } catch (NumberFormatException exception) {
                                    LogUtils.logInfo(exception.getMessage());
                                    callback.onError(20101, exception.getMessage());
                                }
                                if (originMap.get(fName) != null) {
                                    if (((ArrayList) entry.getValue()).size() > 0) {
                                        fBoxes.addAll((ArrayList) entry.getValue());
                                    }
                                }
                                try {
                                    // Back-added results use the same relative directory form as
                                    // the per-frame results and are stored under the key's name. A
                                    // failed write reports 20101 but does not stop the remaining
                                    // keys.
                                    String dirPath =
                                            FaceDetectManager.getRelativeFaceDir()
                                                    + FaceDetectManager.getEditorId(this.detector)
                                                    + File.separator
                                                    + this.cacheKey;
                                    k_2.k(
                                            k_2.b(
                                                    FaceDetectManager.getContext(this.detector),
                                                    dirPath,
                                                    fName),
                                            fBoxes);
                                    LogUtils.logWarning("cache back faceBoxes success");
                                } catch (k_2.c_2
                                        | k_2.b_2
                                        | IOException exception) {
                                    LogUtils.logWarning("startVideoFaceDetect: " + exception.getMessage());
                                    callback.onError(
                                            20101,
                                            "startVideoFaceDetect: " + exception.getMessage());
                                }
                            }
                        }
                        start = System.currentTimeMillis();
                        // get all face template
                        List<FaceResult> faceTemplateList = FaceDetectManager.getEngine(this.detector).getAllFaceTemplates();
                        // Only the first 20 templates are kept. subList returns a view of the
                        // engine's list, which is only read from here on.
                        if (faceTemplateList.size() > 20) {
                            faceTemplateList = faceTemplateList.subList(0, 20);
                        }
                        end = System.currentTimeMillis();
                        LogUtils.logWarning("getAllFaceTemplates" + (end - start));
                        FaceDetectManager.setElapsed(this.detector, FaceDetectManager.getElapsed(this.detector) + (end - start));

                        ArrayList<Layer> templateList = new ArrayList<>();
                        // Unlike the cache writes, this listing path starts from getFaceDir and
                        // puts a separator before the editor id. Each listed entry is treated as a
                        // path whose name follows the last '/'.
                        String tempDirPath =
                                FaceDetectManager.getFaceDir()
                                        + File.separator
                                        + FaceDetectManager.getEditorId(this.detector)
                                        + File.separator
                                        + this.cacheKey;
                        ArrayList<String> keyFrameFiles = k_2.u(tempDirPath);
                        if (keyFrameFiles != null && keyFrameFiles.size() > 0) {
                            // Entries whose last four characters are "face" are dropped, which
                            // excludes the template summary files (their names end in "face", as
                            // built below). An entry shorter than four characters throws from
                            // substring and ends the run through the outer catch.
                            for (Iterator<String> iterator = keyFrameFiles.iterator(); iterator.hasNext();
                                 ) {
                                String frameDir = iterator.next();
                                String dirName = frameDir.substring(frameDir.length() - 4);
                                if (dirName.equals("face")) {
                                    iterator.remove();
                                }
                            }
                        }
                        start = System.currentTimeMillis();
                        if (keyFrameFiles != null && keyFrameFiles.size() > 0) {
                            // Entries are ordered by the number after the last '/', not as text.
                            // "/500000" therefore sorts before "/2000000", even though it would
                            // come after it lexically. An unparseable name compares as 0 and
                            // reports 20101 on every comparison that touches it.
                            Collections.sort(keyFrameFiles, new Comparator() {
                                @Override
                                public int compare(Object object1, Object object2) {
                                    String path1 = (String) object1;
                                    String path2 = (String) object2;
                                    long time1 = 0;
                                    long time2 = 0;
                                    try {
                                        time1 = Long.parseLong(path1.substring(path1.lastIndexOf("/") + 1));
                                    } catch (NumberFormatException exception) {
                                        LogUtils.logInfo(exception.getMessage());
                                        callback.onError(20101, exception.getMessage());
                                    }
                                    try {
                                        time2 = Long.parseLong(path2.substring(path2.lastIndexOf("/") + 1));
                                    } catch (NumberFormatException exception) {
                                        LogUtils.logInfo(exception.getMessage());
                                        callback.onError(20101, exception.getMessage());
                                    }
                                    return Long.compare(time1, time2);
                                }
                            });
                        }
                        // One Layer is built per template from its id, its encoded bitmap, -1 and
                        // its indices. The matching loop below fills only layers whose
                        // getStartTime() is still -1.
                        for (int j = 0; j < faceTemplateList.size(); j++) {
                            templateList.add(new Layer(
                                    faceTemplateList.get(j).getId(),
                                    FaceDetectManager.encodeBitmap(faceTemplateList.get(j).getBitmap()),
                                    -1L,
                                    faceTemplateList.get(j).getIndices()));
                        }
                        // Fill in the start and end times of the templates from the cached frame results
                        if (keyFrameFiles != null && keyFrameFiles.size() > 0) {
                            // frameIndex counts matches and stops the file scan once it equals the
                            // number of templates. frameIndex2 walks the request's keyframes in
                            // order.
                            int frameIndex = 0;
                            int frameIndex2 = 0;
                            int cacheTempListSize;
                            for (int k = 0; k < keyFrameFiles.size(); k++) {
                                if (frameIndex == faceTemplateList.size()) {
                                    break;
                                }
                                // Unlike in the comparator, a bad name here throws
                                // NumberFormatException. That ends the run through the outer
                                // IllegalArgumentException catch with 20112.
                                long templateTime =
                                        Long.parseLong(
                                                keyFrameFiles
                                                        .get(k)
                                                        .substring(
                                                                keyFrameFiles.get(k).lastIndexOf("/") + 1));
                                // Files timestamped before the request's start (startTime
                                // milliseconds times 1000) are skipped.
                                if (templateTime < this.request.getStartTime() * 1000L) {
                                    continue;
                                }
                                // With keyframes, a file is examined only once it reaches the
                                // current keyframe's getSpeed() value taken as milliseconds, and
                                // each examined file moves on to the next keyframe. Values 1000
                                // and 3000 over files at 0, 500000, 1000000, 2000000 and 3000000
                                // us examine only 1000000 and 3000000. Every file after the last
                                // keyframe is skipped.
                                if (this.request.getKeyframes() != null) {
                                    if (frameIndex2 >= this.request.getKeyframes().size()) {
                                        continue;
                                    }
                                    long templateTime2 = (long) this.request.getKeyframes().get(frameIndex2).getSpeed();
                                    if (templateTime < templateTime2 * 1000L) {
                                        continue;
                                    }
                                    frameIndex2 = frameIndex2 + 1; //每次到下个value微秒，frameIndex2+1
                                }

                                int embeddingSize = 0;
                                // The string k_2.A returns for the file is parsed by Gson as a
                                // FaceResult list. FaceTemplateListType carries the element type
                                // that erasure would otherwise lose.
                                String result =
                                        k_2.A(keyFrameFiles.get(k));
                                Gson gson = new Gson();
                                List<FaceResult> cacheTemplateList =
                                        gson.fromJson(result, new FaceTemplateListType().getType());
                                cacheTempListSize = cacheTemplateList.size();
                                // Each still-undated layer whose getType() equals a cached
                                // result's id is matched to this file. All layers are compared
                                // with all cached results for every file examined.
                                for (int i = 0; i < templateList.size(); i++) {
                                    for (int j = 0; j < cacheTempListSize; j++) {
                                        if (templateList.get(i).getStartTime() == -1) {
                                            embeddingSize = templateList.get(i).getType();
                                            if (embeddingSize == cacheTemplateList.get(j).getId()) {
                                                // Without keyframes, when four later files exist,
                                                // the times come from the file four positions ahead
                                                // (for k = 2, entry 6); near the end of the list
                                                // they come from this file itself. Start is
                                                // getTrimOut() plus the timestamp divided by 1000,
                                                // since division binds first, and endTime is the raw
                                                // microsecond value. For example, trimOut 500 and
                                                // timestamp 2000000 give start 2500 and endTime
                                                // 2000000.
                                                if (k + 4 < keyFrameFiles.size()) {
                                                    if (this.request.getKeyframes() == null) {
                                                        try {
                                                            templateList
                                                                    .get(i)
                                                                    .setStartTime(
                                                                            this.request.getTrimOut() + Long.parseLong(
                                                                                            keyFrameFiles.get(k + 4).substring(keyFrameFiles.get(k).lastIndexOf("/") + 1)) / (long) 1000);
                                                            templateList
                                                                    .get(i)
                                                                    .endTime = Long.parseLong(keyFrameFiles.get(k + 4).substring(keyFrameFiles.get(k).lastIndexOf("/") + 1));
                                                        } catch (NumberFormatException exception) {
                                                            LogUtils.logInfo(exception.getMessage());
                                                            callback.onError(20101, exception.getMessage());
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        templateList
                                                                .get(i)
                                                                .setStartTime(
                                                                        this.request.getTrimOut() + Long.parseLong(
                                                                                        keyFrameFiles.get(k).substring(keyFrameFiles.get(k).lastIndexOf("/") + 1)) / (long) 1000);
                                                        templateList
                                                                .get(i)
                                                                .endTime = Long.parseLong(keyFrameFiles.get(k).substring(keyFrameFiles.get(k).lastIndexOf("/") + 1));
                                                    } catch (NumberFormatException exception) {
                                                        LogUtils.logInfo(exception.getMessage());
                                                        callback.onError(20101, exception.getMessage());
                                                    }
                                                }
                                                // Counted once per matched layer, so several
                                                // templates matched in one file each advance the
                                                // count.
                                                frameIndex = frameIndex + 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        end = System.currentTimeMillis();
                        LogUtils.logWarning("get first TimeStamp time:" + (end - start));

                        // Templates are cached only when at least one exists. A failed write
                        // reports 20101, and the results are still delivered below.
                        if (templateList.size() > 0) {
                            start = System.currentTimeMillis();
                            // The leading empty string makes the name a text join instead of a
                            // numeric sum, so duration 10000 and start 0 give "100000face". The
                            // "face" suffix is what the listing filter above removes.
                            try {
                                //Cache templateList to local dir
                                String cacheFileName =
                                        "" + this.request.getDuration() + this.request.getStartTime()
                                                + "face";
                                String dirPath =
                                        FaceDetectManager.getRelativeFaceDir()
                                                + FaceDetectManager.getEditorId(this.detector)
                                                + File.separator
                                                + this.cacheKey;
                                k_2.k(
                                        k_2.b(
                                                FaceDetectManager.getContext(this.detector),
                                                dirPath,
                                                cacheFileName),
                                        templateList);
                                LogUtils.logWarning("cache templates success");
                            } catch (k_2.c_2
                                    | k_2.b_2
                                    | IOException exception) {
                                LogUtils.logWarning("startVideoFaceDetect: " + exception.getMessage());
                                callback.onError(
                                        20101,
                                        "startVideoFaceDetect: " + exception.getMessage());
                            }
                            end = System.currentTimeMillis();
                            LogUtils.logWarning("cache file" + (end - start));
                        }
                        // With a callback, the detector's check is stopped, any templates are
                        // added to its face box list, and a final progress of duration minus start
                        // time is sent either way. For example, a window from 1000 to 8000 reports
                        // 7000.
                        if (this.callback != null) {
                            FaceDetectManager.stopCheck(this.detector);
                            // Callback to the consumer
                            if (templateList.size() > 0) {
                                FaceDetectManager.getFaceBoxList(this.detector).addAll(templateList);
                                this.callback.onProgress(
                                        (int) (this.request.getDuration() - this.request.getStartTime()));
                            } else {
                                this.callback.onProgress(
                                        (int) (this.request.getDuration() - this.request.getStartTime()));
                            }
                        }
                        // Ends the loop after this iteration. The output buffer is handed back
                        // with false here, versus true on the per-frame path, which then waits for
                        // the renderer.
                        isEnd = true;
                        end = System.currentTimeMillis();
                        LogUtils.logWarning("last TimeStamp" + (end - finishStartTime));

                        videoEncoder.a(outputIndex, false);
                        continue;
                    }
                    // After the buffer is handed back with true, the thread polls
                    // renderer.frameLock every 5 ms until frameReady is set, then clears the flag
                    // so the next frame waits again. An interrupt is logged and the wait
                    // continues.
                    videoEncoder.a(outputIndex, true);

                    try {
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
                        renderer.shader.checkGlError("before updateTexImage");
                        // updateTexImage latches the newest frame of the SurfaceTexture into its
                        // texture, so it has to come after the wait for frameReady.
                        renderer.surfaceTexture.updateTexImage();
                        renderer.renderFrame();
                        Bitmap bitmap = null;
                        // Only frames inside [startTime*1000, duration*1000] microseconds are
                        // captured. Earlier frames are still rendered but produce no bitmap and no
                        // analysis.
                        if (info.presentationTimeUs >= this.request.getStartTime() * 1000L && info.presentationTimeUs <= this.request.getDuration() * 1000L) {
                            bitmap = renderer.captureSquareBitmap();
                        }
                        long end = System.currentTimeMillis();
                        LogUtils.logWarning("get bitmap cost:" + (end - decodeStartTime));
                        if (bitmap != null) {
                            long start = System.currentTimeMillis();
                            long timestamp = info.presentationTimeUs;
                            final ArrayList<FaceResult> faceBoxes =
                                    FaceDetectManager.getEngine(this.detector)
                                            .analyseFrame(timestamp, bitmap);
                            end = System.currentTimeMillis();
                            LogUtils.logWarning("" + timestamp + "--analyseFrame--" + (end - start));
                            // incrementErrors and the elapsed counter are updated after each
                            // analysed frame. Progress is sent only while the detector is ready,
                            // as milliseconds since the start: timestamp 3500000 with start 1000
                            // gives 2500.
                            FaceDetectManager.incrementErrors(this.detector);
                            FaceDetectManager.setElapsed(this.detector, FaceDetectManager.getElapsed(this.detector) + (end - start));
                            if (FaceDetectManager.isReady(this.detector) && this.callback != null) {
                                this.callback.onProgress(
                                        (int) ((timestamp / 1000) - this.request.getStartTime()));
                            }
                            try {
                                String dirPath =
                                        FaceDetectManager.getRelativeFaceDir()
                                                + FaceDetectManager.getEditorId(this.detector)
                                                + File.separator
                                                + this.cacheKey;
                                // Per-frame results are named by their decimal microsecond
                                // timestamp, the form the wrap-up parses from the last path
                                // segment. A failed write here is only logged, while the other
                                // writes also report 20101.
                                String cacheFileName = timestamp + "";
                                k_2.k(
                                        k_2.b(
                                                FaceDetectManager.getContext(this.detector),
                                                dirPath,
                                                cacheFileName),
                                        faceBoxes);
                                LogUtils.logWarning("cache faceBoxes success");
                            } catch (k_2.c_2
                                    | k_2.b_2
                                    | IOException exception) {
                                LogUtils.logWarning("startVideoFaceDetect: " + exception.getMessage());
                            }
                        }
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            isEnd = true;
                        }
                        // The engine is cleared here, before the next iteration's readiness check
                        // breaks out of the loop.
                        if (!FaceDetectManager.isReady(this.detector)) {
                            this.detector.clearEngine();
                        }
                    } catch (IllegalArgumentException | IllegalStateException exception) {
                        LogUtils.logInfo(
                                "VideoFaceDetect run error " + exception.getMessage());
                        callback.onError(
                                20112,
                                "VideoFaceDetect run error " + exception.getMessage());
                        break;
                    } catch (Exception exception) {
                        LogUtils.logInfo(
                                "VideoFaceDetect run unanticipated error " + exception.getMessage());
                        if (callback != null) {
                            callback.onError(
                                    20112,
                                    "VideoFaceDetect run unanticipated error "
                                            + exception.getMessage());
                        }
                        break;
                    }
                } catch (IllegalArgumentException | IllegalStateException exception) {
                    LogUtils.logInfo(
                            "VideoFaceDetect run error " + exception.getMessage());
                    callback.onError(
                            20112,
                            "VideoFaceDetect run error " + exception.getMessage());
                    break;
                } catch (Exception exception) {
                    LogUtils.logInfo(
                            "VideoFaceDetect run unanticipated error " + exception.getMessage());
                    if (callback != null) {
                        callback.onError(
                                20112,
                                "VideoFaceDetect run unanticipated error "
                                        + exception.getMessage());
                    }
                    break;
                }
            }
        } finally {
            // flush, reset and release run in that order after any loop exit. If one of them
            // throws, the rest are skipped, but the inner finally still releases the renderer and
            // the extractor.
            try {
                videoEncoder.flush();
                videoEncoder.reset();
                videoEncoder.release();
            } catch (IllegalArgumentException | IllegalStateException exception) {
                LogUtils.logInfo(
                        "VideoFaceDetect release error " + exception.getMessage());
                callback.onError(
                        20112,
                        "VideoFaceDetect release error " + exception.getMessage());
            } finally {
                renderer.release();
                mediaExtractor.release();
            }
        }
    }
}
