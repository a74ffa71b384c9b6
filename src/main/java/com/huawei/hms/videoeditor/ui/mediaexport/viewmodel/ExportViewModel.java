/*
 * Runs a video export. startExport builds an output path and an HVEVideoProperty from the public
 * size, frame-rate and encode fields. It then chooses how many worker threads and how many time
 * parts to use, checks free disk space, and snapshots the project under the editor's lock. Finally
 * it fills a queue with one task per part and submits the workers to a thread pool. Failures that
 * reach the end of startExport go through k, which clears isExporting and posts an ExportResult
 * with the error type; l turns progress into a percentage on progressLiveData. The editor field
 * must be set before startExport is called.
 */
package com.huawei.hms.videoeditor.ui.mediaexport.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.b_2;
import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;
import com.huawei.hms.videoeditor.sdk.e_2;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import app.render3.RenderManager;
import app.util6.LogUtils;
import app.util6.MathUtils;

import geometry.AspectRatio;

import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import result.ExportResult;

import timeline.model.ProjectData;
import timeline.model.ProjectSettings;

import time.EditorUtils;

public class ExportViewModel extends AndroidViewModel implements b_2.a_2 {
    /**
     * Percent values from l, capped at 100.
     */
    public final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    /**
     * Within this file only k posts here, carrying error type 2 or 3 as chosen in startExport.
     */
    public final MutableLiveData<ExportResult> resultLiveData = new MutableLiveData<>();

    /**
     * The Width.
     */
    public int width = 1920;

    /**
     * The Height.
     */
    public int height = 1080;

    /**
     * The Frame rate.
     */
    public int frameRate = 30;

    /**
     * The H265 option.
     */
    public boolean isH265;

    /**
     * The EncodeType.
     */
    public HVEVideoProperty.EncodeType encodeType = HVEVideoProperty.EncodeType.ENCODE_H_264;

    /**
     * The is exporting.
     */
    public boolean isExporting;

    /**
     * Reused across calls unless startExport is asked to recreate it; a session whose h flag is
     * already set is refused with error type 2.
     */
    public b_2 exportSession = new b_2();

    /**
     * The Editor object
     */
    public HuaweiVideoEditor editor;

    public ExportViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * start Export
     */
    public void startExport(boolean isNeedReCreate) {
        // Output goes to a VideoEditor folder under the public Pictures directory, named by the
        // current time in milliseconds plus .mp4.
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "VideoEditor" + File.separator + System.currentTimeMillis() + ".mp4";
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // create export object
        if (isNeedReCreate) {
            // With isNeedReCreate the old session object is dropped and the new one is used for
            // everything below.
            exportSession = new b_2();
        }
        this.isExporting = true;
        if (exportSession == null || editor == null) {
            return;
        }
        HVEVideoProperty videoProperty = new HVEVideoProperty(width, height, frameRate, encodeType);
        videoProperty.e = 0;

        // isH265 is only logged here; the codec written into videoProperty comes from encodeType.
        Logger2.info("Export result is :" + "\tisH265 = " + isH265);

        b_2 session = exportSession;
        HuaweiVideoEditor videoEditor = editor;
        LogUtils.info("start to export video");
        String errorMessage;
        int errorType;
        if (videoEditor != null && !TextUtils.isEmpty(filePath)) {
            HVETimeLine timeLine = videoEditor.r();
            if (timeLine == null) {
                LogUtils.error("exportVideo: timeLine is invalid!");
                errorMessage = "editor is invalid";
                errorType = 2;
            } else {
                LogUtils.info(EditorUtils.newBuilder("exportVideo duration =").append(timeLine.duration).toString());
                if (session.h) {
                    LogUtils.warn("This Export Is Used , Force Break Export . Please Create New Object");
                    errorMessage = "Please Create New Object";
                    errorType = 2;
                } else {
                    session.i = System.currentTimeMillis();
                    // number of export threads
                    int threadNum;
                    // The thread count falls to 1 at whichever test below fails first. The tests
                    // are: a missing timeline; an a × b product of at least 8294400 while
                    // getTotalMemory() is 6144 or less; six or more lanes holding a c_2 asset; a
                    // weighted overlap of 7 or more; a low-end device; memory of 4096 or less; or
                    // deviceConfig.b equal to 1.
                    if (videoEditor.r() == null) {
                        LogUtils.info("calculateThreadNumber invalid parameters");
                        threadNum = 1;
                    } else {
                        int outputWidth = videoProperty.a;
                        if (videoProperty.b * outputWidth < 8294400 || (int) EditorUtils.getTotalMemory() > 6144) {
                            HVETimeLine countTimeLine = videoEditor.r();
                            // count the video lanes that hold at least one video asset
                            int videoLaneCount = 0;
                            if (countTimeLine != null) {
                                // Only lanes from A() are counted, and a lane counts once however
                                // many c_2 assets it holds; a lane whose asset list is null is
                                // skipped.
                                for (HVELane videoLane : countTimeLine.A()) {
                                    CopyOnWriteArrayList<HVEAsset> assets = videoLane.assets;
                                    if (assets == null) {
                                        continue;
                                    }
                                    boolean hasVideoAsset = false;
                                    for (HVEAsset asset : assets) {
                                        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                                            hasVideoAsset = true;
                                            break;
                                        }
                                    }
                                    if (hasVideoAsset) {
                                        videoLaneCount++;
                                    }
                                }
                            }
                            LogUtils.info("maxVideoSize " + videoLaneCount);
                            if (videoLaneCount < 6) {
                                HVETimeLine overlapTimeLine = videoEditor.r();
                                // highest weighted number of lanes overlapping at one time point
                                float maxOverlap;
                                if (overlapTimeLine == null) {
                                    maxOverlap = 0.0F;
                                } else {
                                    long startTime = System.currentTimeMillis();
                                    // Lanes from A(), x() and z() all take part, and their start
                                    // and end times are the candidate points. Checking only those
                                    // points is enough: the set of covering lanes changes only
                                    // there, and with the inclusive test below the peak is always
                                    // reached at some lane's start.
                                    ArrayList<HVELane> lanes = new ArrayList<>();
                                    lanes.addAll(overlapTimeLine.A());
                                    lanes.addAll(overlapTimeLine.x());
                                    lanes.addAll(overlapTimeLine.z());
                                    HashSet<Long> timePoints = new HashSet<>();
                                    for (HVELane lane : lanes) {
                                        timePoints.add(lane.startTime);
                                        timePoints.add(lane.endTime);
                                    }
                                    maxOverlap = 0.0F;
                                    // The scan costs points times lanes steps, up to 2n × n for n
                                    // lanes.
                                    for (Long timePoint : timePoints) {
                                        float overlap = 0.0F;
                                        for (HVELane lane : lanes) {
                                            // Inclusive on both ends. With weight 1 each, lanes
                                            // 0-10, 5-20 and 15-30 give 2 at point 10 and 2 at
                                            // point 15, so maxOverlap is 2. Lanes that only touch,
                                            // like 0-10 and 10-20, still add up at point 10.
                                            if (timePoint >= lane.startTime && timePoint <= lane.endTime) {
                                                float weight;
                                                if (lane instanceof HVELane) {
                                                    weight = 1.0F;
                                                } else if (lane instanceof com.huawei.hms.videoeditor.sdk.lane.StickerLane) {
                                                    weight = 0.3F;
                                                } else if (lane instanceof HVELane) {
                                                    weight = 1.0F;
                                                } else {
                                                    weight = 1.0F;
                                                }
                                                overlap += weight;
                                            }
                                        }
                                        if (overlap > maxOverlap) {
                                            maxOverlap = overlap;
                                        }
                                    }
                                    EditorUtils.newBuilder("maxOverlapLanes cost ")
                                            .append(System.currentTimeMillis() - startTime).append(" max=")
                                            .append(maxOverlap);
                                }
                                LogUtils.info("maxOverlapLanes " + maxOverlap);
                                if (maxOverlap < 7.0F && !EditorUtils.isLowEndDevice()) {
                                    com.huawei.hms.videoeditor.sdk.util.b_2 deviceConfig = com.huawei.hms.videoeditor.sdk.util.b_2.a_2.a;
                                    if ((int) EditorUtils.getTotalMemory() > 4096 && deviceConfig.b != 1) {
                                        // This branch needs getTotalMemory() above 4096, so the
                                        // division gives at least 6 and the minimum caps the count
                                        // at 2.
                                        threadNum = Math.min(2, (int) (EditorUtils.getTotalMemory() / 700L + 1L));
                                    } else {
                                        threadNum = 1;
                                    }
                                } else {
                                    threadNum = 1;
                                }
                            } else {
                                threadNum = 1;
                            }
                        } else {
                            threadNum = 1;
                        }
                    }
                    // Stored now and capped again once the split count is known.
                    session.a = threadNum;
                    HVETimeLine splitTimeLine = videoEditor.r();
                    // number of parts the video is split into, a multiple of the thread number
                    int splitNum;
                    if (splitTimeLine == null) {
                        LogUtils.warn("calculateSplitNumber timeLine is null");
                        splitNum = 1;
                    } else if ((int) ((splitTimeLine.duration) / 10000L + 1L) > 1) {
                        // Reached when duration / 10000 + 1 exceeds 1, that is, for a duration of
                        // 10000 or more. The part count is the a_2.a value for these properties
                        // shifted right 20 bits (divided by 1,048,576), divided by 3200, plus one,
                        // and never below threadNum. For example, a value of 5000 × 2^20 gives 1 +
                        // 1 = 2.
                        splitNum = Math.max(threadNum,
                                (int) ((com.huawei.hms.videoeditor.sdk.util.a_2.a(videoProperty.a, videoProperty.b,
                                videoProperty.c, splitTimeLine.duration,
                                videoProperty.d == HVEVideoProperty.EncodeType.ENCODE_H_265) >> 20) / 3200L + 1L));
                        // Rounds up to a multiple of the thread count: 3 parts with 2 threads
                        // leaves remainder 1, giving 2 - 1 + 3 = 4.
                        int remainder = splitNum % threadNum;
                        if (remainder != 0) {
                            splitNum = threadNum - remainder + splitNum;
                        }
                    } else {
                        splitNum = 1;
                    }
                    session.b = splitNum;
                    // When splitNum was forced to 1, this drops a thread count of 2 to 1, so no
                    // more jobs are submitted below than there are tasks in the queue.
                    session.a = Math.min(session.a, splitNum);
                    LogUtils.info(EditorUtils.newBuilder("exportVideo duration =").append(timeLine.duration).toString());
                    LogUtils.info("exportVideo threadNum=" + session.a + ", splitNum=" + session.b);
                    LogUtils.info("exportVideo size: " + videoProperty.a + " / " + videoProperty.b);
                    Pattern filePattern = k_2.a;
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    long freeSpace;
                    try {
                        StatFs statFs = new StatFs(externalStorageDirectory.getCanonicalPath());
                        long blockSize = statFs.getBlockSizeLong();
                        // Free space is available blocks times block size. If the canonical path
                        // cannot be read, the space is taken as Long.MAX_VALUE, so the disk-space
                        // check normally passes.
                        freeSpace = statFs.getAvailableBlocksLong() * blockSize;
                    } catch (IOException e) {
                        LogUtils.error("Get Disk Size Failed");
                        freeSpace = Long.MAX_VALUE;
                    }
                    // Estimated with the same a_2.a call used for the part count, over the full
                    // timeline duration.
                    long requiredSpace = com.huawei.hms.videoeditor.sdk.util.a_2.a(videoProperty.a, videoProperty.b, videoProperty.c,
                            timeLine.duration, videoProperty.d == HVEVideoProperty.EncodeType.ENCODE_H_265);
                    int splitCount = session.b;
                    if (splitCount > 1) {
                        // Adds one part's share, dividing first: an estimate of 900 with 3 parts
                        // becomes 300 × 4 = 1200.
                        requiredSpace = requiredSpace / splitCount * (splitCount + 1);
                    }
                    // The estimate must fit and still leave at least 1,073,741,824 bytes (2^30)
                    // free; otherwise the export fails with type 3.
                    if (freeSpace < requiredSpace || freeSpace - requiredSpace < 1073741824L) {
                        LogUtils.error(EditorUtils.buildMessage(requiredSpace, "no enough space to export, exporting need ", "bytes, but disk has ")
                                .append(freeSpace).append("bytes are free only").toString());
                        errorMessage = "insufficient disk space";
                        errorType = 3;
                    } else {
                        File cacheDir;
                        ProjectData projectData;
                        // Reads the project id, aspect ratio, editorConfig and the timeline's v()
                        // data while holding the editor's monitor, so code that also synchronizes
                        // on this editor cannot change them between reads. A null project id is
                        // replaced by the fixed id string 2147483647.
                        synchronized (videoEditor) {
                            LogUtils.info(EditorUtils.newBuilder("saveProject projectId: ").append(videoEditor.t).toString());
                            String projectId = videoEditor.t;
                            projectData = new ProjectData(projectId == null ? "2147483647" : projectId);
                            ProjectSettings settings = new ProjectSettings();
                            AspectRatio aspectRatio = videoEditor.p();
                            cacheDir = null;
                            if (aspectRatio != null) {
                                // A new AspectRatio is built from the width and height, so the
                                // snapshot does not hold the editor's own object.
                                settings.aspectRatio = new AspectRatio(aspectRatio.width, aspectRatio.height);
                            } else {
                                settings.aspectRatio = null;
                            }
                            settings.editorConfig = videoEditor.D;
                            projectData.settings = settings;
                            HVETimeLine editorTimeLine = videoEditor.r();
                            if (editorTimeLine != null) {
                                projectData.timeLineData = editorTimeLine.v();
                            }
                        }
                        HVETimeLine exportTimeLine = videoEditor.r();
                        if (exportTimeLine == null) {
                            LogUtils.error("timeLine is null");
                            return;
                        }
                        // Parts go to the external cache directory when there is one, otherwise to
                        // the internal cache; with no context, cacheDir stays null.
                        Context context = HVEEditorLibraryApplication.c;
                        if (context != null) {
                            cacheDir = context.getExternalCacheDir();
                            if (cacheDir == null) {
                                cacheDir = context.getCacheDir();
                            }
                        }
                        // A missing cache directory only matters with more than one part, because
                        // a single part writes straight to filePath (see task.g below).
                        if (cacheDir != null || session.b <= 1) {
                            session.j = k_2.d(cacheDir);
                            b_2.b(filePath);
                            // split length aligned to whole frames
                            long splitDuration = (exportTimeLine.duration) / session.b;
                            // Each part's length is the duration divided by the part count,
                            // multiplied by 1000 into microseconds and rounded to the nearest
                            // whole frame of 1,000,000 / frame rate. Example: duration 10000, 3
                            // parts and 30 fps give 3333, then 3,333,000, about 99.99 frames. That
                            // rounds to 100 frames, 3,333,333, so splitTime is 3333. With a frame
                            // rate of 0 or less the value is only scaled.
                            int splitFrameRate = videoProperty.c;
                            long splitTimeUs = splitDuration * 1000L;
                            if (splitFrameRate > 0 && splitTimeUs >= 0L) {
                                double frameInterval = MathUtils.divide(1E06, splitFrameRate);
                                splitTimeUs = Math.round(MathUtils.multiply(Math.round(MathUtils.divide(splitTimeUs, frameInterval)), frameInterval));
                            }
                            long splitTime = splitTimeUs / 1000L;
                            EditorUtils.logWithValue("export split time is: ", splitTime);
                            // An editor kept in the session from an earlier run gets k() before
                            // the session takes the one returned by b_2.a for this editor and the
                            // snapshot.
                            HuaweiVideoEditor previousEditor = session.e;
                            if (previousEditor != null) {
                                previousEditor.k();
                            }
                            HuaweiVideoEditor exportEditor = session.e = b_2.a(videoEditor, projectData);
                            // Tasks use the preview RenderManager's width and height, not the
                            // export size in videoProperty.
                            RenderManager renderManager = videoEditor.H;
                            int renderWidth = renderManager.width;
                            int renderHeight = renderManager.height;
                            session.d = session.new b_3(exportEditor, this, filePath, videoProperty);
                            session.d.j = exportTimeLine.duration;
                            session.k = new CountDownLatch(1);
                            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.a("clearResourcesBeforeExport",
                                    new e_2(session, videoEditor));
                            // Capacity equals session.b, exactly the number of tasks added, so
                            // add(), which throws IllegalStateException on a full queue, always
                            // has room.
                            ArrayBlockingQueue<b_2.c_2> tasks = new ArrayBlockingQueue<>(session.b);
                            for (int index = 0; index < session.b; index++) {
                                b_2.c_2 task = new b_2.c_2(index, videoProperty, projectData, new b_2.d_2(session.d, index));
                                // Parts start at index × splitTime: with splitTime 3333 the starts
                                // are 0, 3333 and 6666.
                                task.e = index * splitTime;
                                long endTimeUs;
                                // The last part ends at the full duration floored to a whole
                                // frame. A duration of 10000 at 30 fps is 10,000,000 microseconds,
                                // exactly 300 frames, so it ends at 10000; zero frames gives 0.
                                if (index == session.b - 1) {
                                    long totalDuration = exportTimeLine.duration;
                                    int taskFrameRate = videoProperty.c;
                                    endTimeUs = totalDuration * 1000L;
                                    if (taskFrameRate > 0 && endTimeUs >= 0L) {
                                        double frameInterval = MathUtils.divide(1E06, taskFrameRate);
                                        long frameCount = (long) Math.floor(MathUtils.divide(endTimeUs, frameInterval));
                                        if (frameCount == 0L) {
                                            endTimeUs = 0L;
                                        } else {
                                            endTimeUs = Math.round(MathUtils.multiply(frameCount, frameInterval));
                                        }
                                    }
                                } else {
                                    int taskFrameRate = videoProperty.c;
                                    // Other parts end one frame before the next part starts. Index
                                    // 0 with splitTime 3333 gives 3,333,000, about 99.99 frames,
                                    // rounded to 100; minus one frame is 3,300,000, so the end is
                                    // 3300.
                                    endTimeUs = (index + 1) * splitTime * 1000L;
                                    if (taskFrameRate > 0 && endTimeUs >= 0L) {
                                        double frameInterval = MathUtils.divide(1E06, taskFrameRate);
                                        long frameCount = Math.round(MathUtils.divide(endTimeUs, frameInterval));
                                        if (frameCount == 0L) {
                                            endTimeUs = 0L;
                                        } else {
                                            endTimeUs = Math.round(MathUtils.multiply(frameCount - 1L, frameInterval));
                                        }
                                    }
                                }
                                task.f = endTimeUs / 1000L;
                                // A single part writes the final file directly; otherwise each
                                // part goes to session.j plus its index and .cache.
                                task.g = session.b == 1 ? filePath : session.j + index + ".cache";
                                task.h = renderWidth;
                                task.i = renderHeight;
                                tasks.add(task);
                                LogUtils.info("commit exporting task(" + index + "): time: (" + task.e + " - " + task.f
                                        + ") to task queue");
                            }
                            session.f = tasks;
                            // Submits session.a jobs named exportOne, each holding the whole
                            // session, for the session.b tasks now in session.f.
                            for (int taskIndex = 0; taskIndex < session.a; taskIndex++) {
                                LogUtils.info("export task(" + taskIndex + ") async at start time");
                                LogUtils.info("commit one exporting task to thread pool");
                                com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.a("exportOne",
                                        new com.huawei.hms.videoeditor.sdk.f_2(session));
                            }
                            // On this path startExport returns without posting to resultLiveData.
                            return;
                        }
                        LogUtils.error("shared storage is not currently available !");
                        errorMessage = "shared storage is not available";
                        errorType = 2;
                    }
                }
            }
        } else {
            LogUtils.error("exportVideo: param is invalid");
            errorMessage = "param is invalid";
            errorType = 2;
        }
        // Failures that reach this line report type 3 for disk space and type 2 otherwise.
        k(errorType, errorMessage);
    }

    /**
     * Percentage by long integer division: 2500 of 10000 gives 25. A zero duration returns without
     * posting, so there is no division by zero; 100 or more is capped at 100 and clears
     * isExporting.
     */
    public void l(long progress, long videoDuration) {
        if (videoDuration == 0) {
            Logger2.info("duration 0");
            return;
        }
        int currentProgress = (int) (progress * 100 / videoDuration);
        if (currentProgress >= 100) {
            isExporting = false;
            currentProgress = 100;
        }
        progressLiveData.postValue(currentProgress);
    }

    /**
     * Clears isExporting before posting, so an observer of resultLiveData finds the flag already
     * false. The message is only logged; ExportResult gets just the type.
     */
    public void k(int type, String message) {
        Logger2.info("onCompileFailed " + message);
        isExporting = false;
        resultLiveData.postValue(new ExportResult(type));
    }

    /**
     * Returns 0 when the editor or its timeline is missing, so a 0 may also mean no timeline.
     */
    public long getTimelineDuration() {
        long timelineDuration = 0;
        if (editor == null) {
            return timelineDuration;
        }
        HVETimeLine timeLine = editor.r();
        if (null == timeLine) {
            return timelineDuration;
        }
        timelineDuration = timeLine.duration;
        return timelineDuration;
    }
}
