/*
 * Owns the person-detection engine and runs it either on one still image or over a time range of a
 * video. initialize starts a model download whose listeners lead to EngineInitCallback2, which
 * sets engine. selectPerson returns null until that has happened. startDetect sends decoded frames
 * through a DaldaViaCallback, which reads engine and adds to detectCount and detectCostMs. stop
 * releases the shared detector and ends any decode still running. The detector is a single shared
 * instance, so every call into it here locks that instance.
 */
package ai.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaFrameParcel;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaOptionsParcel;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import ai.model.CountryConstants;
import ai.model.LocalModelManager;
import app.ralvarix.DaldaViaDownloadListener;
import app.tasks.TaskImpl;
import app.util6.LogUtils;
import diagnostics.AnalyticsLog;
import pelbenix.BoundingFrame;
import pelbenix.EmptyModelCallback;
import pelbenix.DaldaViaAnalyzer;
import pelbenix.LocalModelFallback;
import pelbenix.ModelDownloadSuccess;
import pelbenix.ModelKey;
import pelbenix.ModelRegistry;
import pelbenix.StatelessKey;
import daldavia.DaldaViaDetector;
import analytics.AppContextHolder;
import analyzer.BitmapInput;
import logging.Logger2;
import time.EditorUtils;
import media.frame.FrameCallback;
import media.frame.FrameDecoder;
import media.frame.VideoFrameTask;

import java.util.ArrayList;
import java.util.List;

public final class DaldaViaManager {
    /**
     * Stays "noId" when no editor is given; DaldaViaCallback uses it to build the project part of
     * its cache path.
     */
    public String editorId = "noId";
    /**
     * Null until EngineInitCallback2 receives an engine, and set back to null when creating one
     * fails.
     */
    public DaldaViaAnalyzer engine;
    /**
     * detectCount and detectCostMs are shared with DaldaViaCallback: onFrame adds to them and
     * onStart reads and then zeros them. EngineInitCallback2 also adds the initialize cost to
     * detectCostMs.
     */
    public int detectCount = 0;
    public long detectCostMs = 0L;
    /**
     * Created on demand by startDetect and reused by later calls until stop drops it.
     */
    public FrameDecoder thumbnailExtractor;

    public DaldaViaManager(HuaweiVideoEditor editor) {
        if (editor != null) {
            this.editorId = editor.t;
        }
    }


    /**
     * Detects in one bitmap using the given points in mode "preDetect" and returns the first box.
     * It returns null when there is no engine or nothing is found. Unlike the per-frame path, an
     * empty result is not reported as an error and nothing is counted.
     */
    public final BoundingFrame selectPerson(Bitmap bitmap, List<Point> points) {
        AnalyticsLog.log("enter selectDaldaViaPerson");
        DaldaViaAnalyzer analyseEngine = this.engine;
        if (analyseEngine == null) {
            return null;
        }

        BitmapInput frame = new BitmapInput(bitmap);
        frame.getBitmap();
        frame.getFrameMetadata();
        SparseArray<BoundingFrame> results = new SparseArray<>();
        Bundle options = analyseEngine.config.createBundle();

        options.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-DaldaVia:1.7.0.300");
        DaldaViaOptionsParcel optionsParcel = new DaldaViaOptionsParcel(options, DaldaViaAnalyzer.mFolderPath);
        DaldaViaDetector mlImageSegmentationDsc = DaldaViaDetector.DetectorHolder.INSTANCE;
        Context applicationContext = analyseEngine.config.context;
        DaldaViaFrameParcel frameParcel = DaldaViaAnalyzer.buildFrameParcel(frame, points);
        List resultList;
        // Holding the shared detector's lock keeps this call from overlapping frame detection or
        // the release in stop.
        synchronized (mlImageSegmentationDsc) {
            resultList = mlImageSegmentationDsc.detectFromRemote(frameParcel, optionsParcel, "preDetect");
        }

        ArrayList convertedList = DaldaViaAnalyzer.convertResults(resultList);
        if (convertedList.isEmpty()) {
            Logger2.info("analyseFrame|results is empty!");
        }

        for (int l = 0; l < convertedList.size(); ++l) {
            results.put(l, (BoundingFrame) convertedList.get(l));
        }

        // When several boxes come back, only the first is returned.
        if (results.size() > 0) {
            AnalyticsLog.log("get DaldaViaPerson box success");
            return results.get(0);
        }
        return null;
    }

    public final void stop() {
        AnalyticsLog.log("enter stop");
        DaldaViaAnalyzer analyseEngine = this.engine;
        // With no engine the detector is left untouched; only the decoder below is stopped.
        if (analyseEngine != null) {
            Logger2.debug("stop|Enter!");
            try {
                DaldaViaDetector detector = DaldaViaDetector.DetectorHolder.INSTANCE;
                Context applicationContext = analyseEngine.config.context;
                synchronized (detector) {
                    Logger2.debug("release|Enter!");

                    // The flag makes the destroy call run once: a second stop finds it false and
                    // skips it. It is cleared under the same lock that the detect calls take.
                    if (detector.initialized) {
                        detector.destroy3();
                        detector.initialized = false;
                    }

                    Logger2.debug("release|Enter!");
                }
            } catch (Exception e) {
                // Any exception during release is logged and swallowed, and "stop success" is
                // still logged after it.
                EditorUtils.appendExceptionLog(e, EditorUtils.newBuilder("exception:"));
            }
            AnalyticsLog.log("stop success");
        }

        if (thumbnailExtractor != null) {
            // Clearing running ends a decode that is still going. Dropping the decoder makes the
            // next startDetect create a new one.
            thumbnailExtractor.running = false;
            thumbnailExtractor = null;
        }

    }


    /**
     * Decodes the part of the video between startTime and endTime and passes each frame through a
     * new DaldaViaCallback that wraps callback. An empty path is only logged, and callback is
     * never called.
     */
    public final void startDetect(String videoPath, long startTime, long endTime, FrameCallback callback) {
        AnalyticsLog.log("enter startVideoDaldaViaDetect");
        if (videoPath.isEmpty()) {
            String message = "videoPath is null";
            AnalyticsLog.log(message);
            return;
        }

        // The decoder is kept on the field so that stop can reach it and end it.
        if (thumbnailExtractor == null) {
            thumbnailExtractor = new FrameDecoder();
        }
        FrameDecoder decoder = thumbnailExtractor;

        DaldaViaCallback frameCallback = new DaldaViaCallback(this, callback, videoPath);
        LogUtils.logWarning("enter getThumbNail");
        if (videoPath.isEmpty()) {
            LogUtils.logWarning("VideoPath is null");
        } else {
            decoder.startMs = startTime;
            decoder.endMs = endTime;
            // The wrapping callback is set both as the decoder's listener and on the task, so
            // every frame passes through detection before it reaches callback.
            decoder.listener = frameCallback;
            VideoFrameTask frameTask = new VideoFrameTask(decoder, videoPath, frameCallback);
            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(frameTask);
        }
    }

    public final void initialize(DaldaViaDownloadListener listener) {
        AnalyticsLog.log("enter initialize");
        // Taken before the download starts, so the cost EngineInitCallback2 records covers both
        // the download and engine creation.
        long startTime = System.currentTimeMillis();
        StatelessKey modelStateKey = new StatelessKey();
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        ModelRegistry modelRegistry = new ModelRegistry(contextHolder);

        EngineInitCallback2 callback = new EngineInitCallback2(this, listener, startTime);
        // modelKey and modelManager are static on ModelRegistry, so they are set for every
        // registry, not only this one.
        ModelRegistry.modelKey = new ModelKey("pelbenix-app");
        ModelRegistry.modelManager = LocalModelManager.getInstance();

        Object countryNames = CountryConstants.CountryMap.countryNames;
        CountryConstants countryConstants = new CountryConstants();
        EmptyModelCallback modelCallback = new EmptyModelCallback(callback);

        TaskImpl task = ModelRegistry.modelManager.downloadModel(ModelRegistry.modelKey, countryConstants, modelCallback);

        // The success listener and the failure listener get the same callback and state key, so
        // either outcome ends in EngineInitCallback2.
        task.addOnSuccessListener(new ModelDownloadSuccess(callback, modelRegistry, modelStateKey));
        task.addOnFailureListener(new LocalModelFallback(callback, modelRegistry, modelStateKey));
    }

    /**
     * The four edges of a detected box, copied from the first BoundingFrame; DaldaViaCallback
     * writes a list of these to its cache.
     */
    public static final class PersonBox {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public PersonBox(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
