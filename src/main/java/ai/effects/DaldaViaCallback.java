/*
 * Wraps a FrameCallback so that each decoded video frame goes through person detection before
 * anything reaches the outer callback. onFrame adds each frame's detection time and a count to the
 * shared DaldaViaManager, and onStart passes those totals to the outer callback and then resets
 * them. For a frame with a detection, only the first box is written to a cache keyed by project, a
 * SHA-256 of the video file and the frame timestamp. A frame with no detection reports an error
 * instead. The manager's engine and the static model folder path must be set before frames arrive.
 */
package ai.effects;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaFrameParcel;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaOptionsParcel;

import app.util6.LogUtils;
import app.util6.MediaUtils;
import diagnostics.AnalyticsLog;
import pelbenix.BoundingFrame;
import pelbenix.DaldaViaAnalyzer;
import daldavia.DaldaViaDetector;
import analyzer.BitmapInput;
import logging.Logger2;
import media.frame.ContentPath;
import media.frame.FrameCallback;
import time.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class DaldaViaCallback implements FrameCallback {
    public final FrameCallback callback;
    public final String videoPath;
    public final DaldaViaManager manager;

    public DaldaViaCallback(DaldaViaManager manager, FrameCallback callback, String videoPath) {
        this.manager = manager;
        this.callback = callback;
        this.videoPath = videoPath;
    }

    @Override
    public final void onProgress(int progress) {
        this.callback.onProgress(progress);
    }

    @Override
    public final void onStart(int totalFrameCount, long durationMs, String path) {
        // The outer callback gets the manager's gathered count and cost in place of the
        // totalFrameCount and durationMs received here. Both are then zeroed so later frames start
        // a fresh tally, e.g. 3 frames at 40, 50 and 60 ms give onStart(3, 150, path).
        DaldaViaManager trackingManager = manager;
        int frameCount = trackingManager.detectCount;
        long costMs = trackingManager.detectCostMs;
        this.callback.onStart(frameCount, costMs, path);
        trackingManager.detectCount = 0;
        trackingManager.detectCostMs = 0L;
    }

    @Override
    public final void onFrame(ByteBuffer buffer, int width, int height, long timestamp) {
        BitmapInput.FrameInfo format = new BitmapInput.FrameInfo(width, height, 0, 17);
        BitmapInput frame = new BitmapInput(buffer, format);
        long startTime = System.currentTimeMillis();
        DaldaViaAnalyzer analyseEngine = this.manager.engine;
        // Throws NullPointerException here when the manager has no engine yet.
        analyseEngine.getClass();
        // The model folder path is static and shared. When it is empty, the exception leaves
        // onFrame and the frame is neither counted nor cached.
        if (TextUtils.isEmpty(DaldaViaAnalyzer.mFolderPath)) {
            Logger2.info("analyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }
        frame.getBitmap();
        frame.getFrameMetadata();
        SparseArray<BoundingFrame> results = new SparseArray<>();
        Bundle options = analyseEngine.config.createBundle();
        options.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-DaldaVia:1.7.0.300");
        DaldaViaOptionsParcel optionsParcel = new DaldaViaOptionsParcel(options, DaldaViaAnalyzer.mFolderPath);
        DaldaViaDetector mlImageSegmentationDsc = DaldaViaDetector.DetectorHolder.INSTANCE;
        Context applicationContext = analyseEngine.config.context;
        // Passes no points and later asks for mode "detect", where selectPerson passes the user's
        // points and asks for "preDetect".
        DaldaViaFrameParcel frameParcel = DaldaViaAnalyzer.buildFrameParcel(frame, null);

        List detectedObjects;
        // The detector is one shared instance. Locking on it serialises this call with
        // selectPerson and with the release in DaldaViaManager.stop, which lock the same object.
        synchronized (mlImageSegmentationDsc) {
            detectedObjects = mlImageSegmentationDsc.detectFromRemote(frameParcel, optionsParcel, "detect");
        }

        ArrayList convertedObjects = DaldaViaAnalyzer.convertResults(detectedObjects);
        if (convertedObjects.isEmpty()) {
            Logger2.info("analyseFrame|results is empty!");
        }

        // Boxes are keyed 0..n-1 in converted order, so key 0 is the first box.
        for (int l = 0; l < convertedObjects.size(); ++l) {
            results.put(l, (BoundingFrame) convertedObjects.get(l));
        }

        long detectCost = System.currentTimeMillis() - startTime;
        StringBuilder costLog = EditorUtils.createBuilder("analyseFrame cost time:");
        AnalyticsLog.log(costLog.append(detectCost).toString());
        DaldaViaManager trackingManager = this.manager;
        // These totals keep growing until the next onStart reads and resets them.
        trackingManager.detectCostMs += detectCost;
        ++trackingManager.detectCount;
        if (results.size() > 0) {
            AnalyticsLog.log(new Gson().toJson(results));
            // Only the first of possibly several boxes is kept, stored as a one-element list.
            DaldaViaManager.PersonBox personBox = new DaldaViaManager.PersonBox(
                    results.get(0).left,
                    results.get(0).top,
                    results.get(0).right,
                    results.get(0).bottom
            );

            List<DaldaViaManager.PersonBox> boxes = new ArrayList<>();
            boxes.add(personBox);

            ContentPath contentPath = new ContentPath(this.manager.editorId);
            String path = this.videoPath;
            // The frame timestamp as text is the key the box is stored under inside the cache
            // path.
            String timeKey = "" + timestamp;
            String contentSuffix = ContentPath.contentSuffix;
            String separator = File.separator;
            // For example, this joins the content suffix, "daldaVia", the project id and the file
            // hash with File.separator, so one video keeps its boxes under one folder per project.
            String cachePath = contentSuffix + "daldaVia" + separator + contentPath.projectId + separator + MediaUtils.getFileSha256(new File(path), true);
            try {
                com.huawei.hms.videoeditor.sdk.util.k_2.k(com.huawei.hms.videoeditor.sdk.util.k_2.b(contentPath.context, cachePath, timeKey), boxes);
                LogUtils.logWarning("cache success");
            } catch (com.huawei.hms.videoeditor.sdk.util.k_2.c_2 | com.huawei.hms.videoeditor.sdk.util.k_2.b_2 | IOException e) {
                Throwable error = e;
                LogUtils.logWarning(EditorUtils.createBuilder("setCacheData: ").append(error.getMessage()).toString());
            }

        } else {

            // By this point the frame's cost and count have already been added.
            this.callback.onError(20101, "analyseFrame failed.");
        }
    }

    @Override
    public final void onError(int errorCode, String message) {
        // The incoming errorCode is dropped; the outer callback always receives 20112 with the
        // message.
        this.callback.onError(20112, message);
    }

}
