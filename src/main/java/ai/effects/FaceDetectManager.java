/*
 * Runs face detection over a list of TrackSegment inputs, one input per worker thread, and reads
 * cached detection results back from disk. detectFaces takes the head of the list and starts a
 * VideoFaceDetectTask2 thread with an inner DetectCallback. Once advance has been set through
 * stopCheck, that callback removes the finished input and calls detectFaces again with the rest,
 * so inputs run in order, each started from the previous worker thread. When the list is empty, it
 * reports 100 percent and success or failure based on faceBoxes. The static accessors expose
 * engine, elapsedMs, errorCount, faceReady and faceBoxes so the task and EngineInitCallback can
 * share this state.
 */
package ai.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IInterface;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import app.util6.LogUtils;
import app.util6.MediaUtils;
import analytics.AppContextHolder;
import fenrenex.DetectCallback;
import fenrenex.FenreNexCreator;
import fenrenex.FenreNexEngine;
import nornemex.FenreNexAnalyzer;
import nornemex.FaceResult;
import mlsdk.BitmapUtils;
import logging.Logger2;
import com.google.gson.reflect.TypeToken;
import remote.fenrenex.FenreNexDelegate;
import anim.curve.SpeedSample;
import time.EditorUtils;
import video.track.Layer;
import video.track.TrackSegment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetectManager {
    public static final String faceCacheDir;

    public static final String relativeFaceDir;

    static {
        // HVEEditorLibraryApplication.c must be non-null when this class is first loaded, because
        // both cache paths are built here once. faceCacheDir is absolute under the files dir,
        // while relativeFaceDir is relative and ends with a separator, so an editorId can be
        // appended directly.
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        AppContextHolder.getInstance();
        faceCacheDir = filesDir + File.separator + AppContextHolder.getDataDirPrefix() + "content/face";
        AppContextHolder.getInstance();
        relativeFaceDir = File.separator + AppContextHolder.getDataDirPrefix() + "content/face/";
    }

    public final Context context;
    public FenreNexAnalyzer engine;
    public String editorId = "noId";

    /**
     * Set true each time detectFaces starts an input and false once that input advances; tasks
     * read it through isReady.
     */
    public boolean faceReady = true;

    /**
     * Progress sent to the outer callback is (singleTaskProgress + doneSteps) * 100 / totalSteps.
     * With totalSteps 200, doneSteps 100 and a task progress of 50, that is 75. While totalSteps
     * is 0, no progress is forwarded.
     */
    public int totalSteps = 0;
    public int doneSteps = 0;

    /**
     * Set by stopCheck and consumed by the next onProgress of the running task, which then moves
     * on to the next input.
     */
    public boolean advance = false;

    public int errorCount = 0;
    public ArrayList<Layer> faceBoxes;
    public List<TrackSegment> inputs;
    /**
     * onDetectSuccess receives elapsedMs - startMs; EngineInitCallback adds engine-load time to
     * elapsedMs.
     */
    public long elapsedMs = 0;
    public long startMs = 0L;

    public FaceDetectManager(HuaweiVideoEditor editor) {
        this.context = HVEEditorLibraryApplication.c;
        this.inputs = new ArrayList<>();
        this.faceBoxes = new ArrayList<>();
        if (editor != null) {
            // editorId partitions every cache path, so results from different editors never share
            // files; without an editor it stays "noId".
            editorId = editor.t;
        }
    }

    /**
     * get faceBox list for UI.
     *
     * @return ArrayList<Layer>
     */
    public ArrayList<Layer> getFaceBoxForUi(List<TrackSegment> inputs, com.huawei.hms.videoeditor.sdk.asset.d_2 asset) {
        LogUtils.logWarning("enter UI getFaceBox");
        ArrayList<Layer> results = new ArrayList<>();
        for (TrackSegment input : inputs) {
            // The key is faceCacheDir/editorId/sha256 of the segment file/duration, with startTime
            // and "face" then appended without a separator. For example, duration 5000 and
            // startTime 0 give a last component of "50000face".
            String filePath = faceCacheDir
                + File.separator + editorId
                + File.separator + MediaUtils.getFileSha256(new File(input.label), true)
                + File.separator + input.duration;
            filePath = filePath + input.startTime + "face";
            // Inputs for which FileCheck.f returns false are skipped, so segments without a cached
            // result add nothing.
            if (!androidx.core.graphics.FileCheck.f(filePath)) {
                continue;
            }
            String faceBase64 = k_2.A(filePath);
            List<Layer> faceList = new Gson().fromJson(faceBase64,
                            new FaceListTypeToken().getType());
            if (faceList != null) {
                if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                    com.huawei.hms.videoeditor.sdk.asset.c_2 videoAssetFace =
                            (com.huawei.hms.videoeditor.sdk.asset.c_2) asset;

                    // Each cached box gets a new startTime derived from its endTime, mapped onto
                    // the video asset's timeline.
                    for (Layer boxForVideoCache : faceList) {
                        if (boxForVideoCache == null) {
                            continue;
                        }
                        Long endTime = boxForVideoCache.endTime;
                        if (endTime == null) {
                            continue;
                        }
                        Long endTimeValue = boxForVideoCache.endTime;

                        // 获取端点时间
                        long time = -1L;
                        // When n1() is true, the speed samples in O0 are scanned in order. The
                        // first sample whose speed * 1000 is at least the box's endTime supplies
                        // the time; if none matches, time stays -1.
                        if (videoAssetFace.n1()) {
                            for (SpeedSample speedTime : videoAssetFace.O0) {
                               if(endTimeValue <= speedTime.speed * 1000){
                                    time = speedTime.time;
                                   break;
                                }
                            }
                        }
                        else {
                            // Otherwise it uses a linear mapping. For example, endTime 4000,
                            // startOffset 1 and speed 2 give (4 - 1) / 2 = 1.5, which truncates to
                            // 1.
                            time = (long) ((endTimeValue * 1.0f / 1000 - videoAssetFace.startOffset) * 1.0f / videoAssetFace.speed);
                        }

                        // A negative time keeps the box's cached startTime; otherwise the asset's
                        // startTime is added to the mapped time.
                        boxForVideoCache.startTime = time < 0 ? boxForVideoCache.startTime :
                                videoAssetFace.startTime + time;
                    }
                } else if (asset instanceof HVEImageAsset) {
                    HVEImageAsset imageAsset = (HVEImageAsset) asset;
                    // Image assets have no timeline mapping, so every box simply takes the asset's
                    // start time.
                    for (Layer boxForImageCache : faceList) {
                        boxForImageCache.startTime = imageAsset.startTime;
                    }
                }

                LogUtils.logWarning("UI read faceBoxes success");
                results.addAll(faceList);
            }
        }

        ArrayList<Layer> faceBoxResult = new ArrayList<>();
        // At most the first 20 boxes are returned, counted across all inputs in input order.
        if (results.size() > 20) {
            faceBoxResult.addAll(results.subList(0, 20));
        } else {
            faceBoxResult.addAll(results);
        }
        return faceBoxResult;
    }

    /**
     * get faceBox list.
     *
     * @param startTime relative startTime
     * @param videoPath filePath
     * @return List<FaceResult>
     */
    public List<FaceResult> getFaceBoxes(long startTime, String videoPath) {
        LogUtils.logWarning("enter getFaceBox");

        // When HVEUtil.d returns true, the fixed name "00face" is the last path component;
        // otherwise it is the relative startTime. So a start time of 3000 reads .../sha256/3000.
        boolean isPic = HVEUtil.d(videoPath);
        String filePath = faceCacheDir
                + File.separator + editorId
                + File.separator + MediaUtils.getFileSha256(new File(videoPath), true);
        if (!isPic) {
            filePath = filePath + File.separator + startTime;
        } else {
            filePath = filePath + File.separator + "00face";
        }

        // Returns null when there is no cached file, so callers must handle null as well as
        // whatever Gson yields for empty content.
        if (androidx.core.graphics.FileCheck.f(filePath)) {
            String faceBase64 = k_2.A(filePath);
            List<FaceResult> faceList = new Gson().fromJson(faceBase64,
                    new BoxListTypeToken().getType());
            LogUtils.logWarning("read faceBoxes success");
            return faceList;
        }
        return null;
    }

    /**
     * video/picture face detect.
     *
     * @param faceDetectInputList List<TrackSegment>
     * @param callback            DetectCallback
     */
    public void detectFaces(List<TrackSegment> faceDetectInputList,
                          final DetectCallback callback) {
        // 如果已经完成了处理，发送进度为100的回调并重置步骤计数
        if (faceDetectInputList.isEmpty() && callback == null) {
            // With nothing left and no callback there is nothing to report.
            return;
        }
        if (faceDetectInputList.isEmpty() && callback != null) {
            callback.onProgress(100);
            doneSteps = 0;
            totalSteps = 0;

            String errorMsg;
            if (faceBoxes != null && faceBoxes.size() > 0) {
                try {
                    // inputs and a path made from relativeFaceDir, editorId, "input" and a random
                    // UUID are handed to k_2. A failure is reported as error 20101 but does not
                    // stop the success report that follows.
                    k_2.k(k_2.b(context,
                            relativeFaceDir + editorId + File.separator + "input",
                            EditorUtils.randomUuid()), inputs);
                    LogUtils.logWarning("cache aiFaceInputs success");
                } catch (k_2.c_2
                         | k_2.b_2 | IOException e) {
                    errorMsg = "serialThreadDetect: " + e.getMessage();
                    LogUtils.logWarning(errorMsg);
                    callback.onError(20101, errorMsg);
                }

                if (faceBoxes.size() > 20) {
                    faceBoxes.subList(0, 20);
                }
                // Success is chosen only by faceBoxes being non-empty; errorCount and elapsedMs -
                // startMs are passed through.
                callback.onDetectSuccess(errorCount, (elapsedMs - startMs));
            } else {
                callback.onError(20113, "No face is identified.");
            }
            return;
        }

        faceReady = true;
        TrackSegment inputFaceDetect = faceDetectInputList.get(0);
        LogUtils.logWarning("enter startVideoFaceDetect");

        // An input with an empty label returns without starting a thread or calling the callback.
        if (inputFaceDetect.label.isEmpty()) {
            LogUtils.logWarning("VideoPath is null");
            return;
        }
        String cacheDir = inputFaceDetect.label;
        // The SHA-256 of the input file keys the task's cache, matching the hash component used by
        // getFaceBoxes.
        String cacheKey = MediaUtils.getFileSha256(new File(cacheDir), true);
        // The engine's delegate is cleared before each input, so a task starts without state left
        // by the previous one.
        clearEngine();
        Thread videoSerialThread =
                new Thread(new VideoFaceDetectTask2(this, inputFaceDetect, new DetectCallback() {
                    @Override
                    public void onDownloadSuccess() {
                        // Do nothing in callback
                    }

                    @Override
                    public void onDetectSuccess(int errorCount, long elapsed) {
                        // Do nothing in callback
                    }

                    @Override
                    public void onError(int code, String errMsg) {
                        if (callback != null) {
                            callback.onError(code, errMsg);
                        }
                    }

                    @Override
                    public void onProgress(int singleTaskProgress) {
                        int currentDone = singleTaskProgress + doneSteps;
                        if (callback != null) {
                            if (totalSteps != 0) {
                                callback.onProgress(currentDone * 100 / totalSteps);
                            }
                        }

                        // This runs on the worker thread. The finished input's final progress is
                        // added to doneSteps, so the next input's progress is offset by it. The
                        // caller's list is then shortened in place, so it must be mutable and must
                        // not be changed elsewhere while detection runs.
                        if (advance) {
                            doneSteps += singleTaskProgress;
                            advance = false;
                            faceReady = false;
                            faceDetectInputList.remove(inputFaceDetect);
                            detectFaces(faceDetectInputList, callback);
                        }
                    }
                }, cacheKey));
        videoSerialThread.start();
    }

    public void clearEngine() {
        if (engine != null) {
            FenreNexEngine faceEngine = FenreNexEngine.Holder.INSTANCE;
            // Locks on the engine singleton so clear does not interleave with other users holding
            // the same monitor.
            synchronized (faceEngine) {
                Logger2.debug("clear|Enter!");
                int flags = FenreNexCreator.defaultFlags;
                FenreNexCreator creator = FenreNexCreator.Holder.INSTANCE;
                IInterface reference = creator.getDelegate();
                // A null delegate means there is nothing to clear, so it returns without calling
                // anything.
                if (reference == null) {
                    Logger2.warn("clear|delegate is null, return!");
                    return;
                }
                try {
                    if (reference instanceof FenreNexDelegate) {
                        ((FenreNexDelegate) reference).clear();
                    }
                } catch (Exception e) {
                    Logger2.warn("clear|has exception: " + e);
                }
            }
        }
    }

    public void releaseEngine() {
        if (engine != null) {
            Logger2.debug("stop|Enter!");
            // Release failures are only logged, so callers are never interrupted by an exception
            // from here.
            try {
                FenreNexEngine faceEngine = FenreNexEngine.Holder.INSTANCE;
                Context context = engine.config.context;
                faceEngine.release();
            } catch (Exception e) {
                EditorUtils.appendExceptionLog(e, EditorUtils.newBuilder("exception:"));
            }
        }
    }

    public static FenreNexAnalyzer getEngine(FaceDetectManager faceDetectManager) {
        return faceDetectManager.engine;
    }

    /**
     * Asks the chain to move on; the flag takes effect on the running task's next onProgress call.
     */
    public static void stopCheck(FaceDetectManager faceDetectManager) {
        faceDetectManager.advance = true;
    }

    public static void setElapsed(FaceDetectManager faceDetectManager, long time) {
        faceDetectManager.elapsedMs = time;
    }

    public static long getElapsed(FaceDetectManager faceDetectManager) {
        return faceDetectManager.elapsedMs;
    }

    public static Context getContext(FaceDetectManager faceDetectManager) {
        return faceDetectManager.context;
    }

    public static String getRelativeFaceDir() {
        return relativeFaceDir;
    }

    public static String getFaceDir() {
        return faceCacheDir;
    }

    public static String getEditorId(FaceDetectManager faceDetectManager) {
        return faceDetectManager.editorId;
    }

    public static List<Layer> getFaceBoxList(
            FaceDetectManager faceDetectManager) {
        return faceDetectManager.faceBoxes;
    }

    public static String encodeBitmap(Bitmap bitmap) {
        return com.alibaba.fastjson.util.m_2.s(2, BitmapUtils.toByteArray(bitmap));
    }

    /**
     * Named TypeToken subclasses keep the generic list type at runtime so Gson can build
     * List<Layer> and List<FaceResult>.
     */
    public static final class FaceListTypeToken extends TypeToken<List<Layer>> {
    }

    public static final class BoxListTypeToken extends TypeToken<List<FaceResult>> {
    }

    public static void incrementErrors(FaceDetectManager faceDetectManager) {
        faceDetectManager.errorCount++;
    }

    public static boolean isReady(FaceDetectManager faceDetectManager) {
        return faceDetectManager.faceReady;
    }
}
