/*
 * Runnable that decodes the image asset's bitmap from its z path and runs the generator's analyzer
 * over that single frame. The left value of the first result goes into a UiTask posted to the
 * listener's activity UI thread. An empty path, a missing analyzer or a failed decode instead
 * calls u1 on the image with startTime and "01", and nothing is posted.
 */
package app.ralvarix;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import app.timelapse.FrameResult;
import app.util6.LogUtils;
import app.videoclips.segment.BodySegStartCallback;
import app.videoclips.segment.TaskCallbackHolder;
import app.videoclips.segment.UiTask;
import ai.effects.TimeLapseGenerator;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import time.EditorUtils;
import video.track.Cursor2;
import vision.BitmapInput;

import java.util.ArrayList;

public final class SkyDetectTask implements Runnable {
    public final HVEImageAsset image;

    public final long startTime;

    public final TaskCallbackHolder callback;

    @Override
    public final void run() {
        TimeLapseGenerator generator = image.S0;
        String waterPath = image.z;
        Bitmap bitmap = TimeLapseGenerator.decodeScaledBitmap(waterPath);
        Cursor2 cursor = new Cursor2();
        LogUtils.logWarning("enter startSkyWaterDetect");
        if (TextUtils.isEmpty(waterPath)) {
            LogUtils.logInfo("skyWaterPath is null");
            cursor = null;
        } else if (generator.analyzer == null) {
            LogUtils.logInfo("moonSceneAnalyzer is null!");
            cursor = null;
        } else {
            BitmapInput frameInput = new BitmapInput(bitmap);
            if (bitmap != null) {
                long timestamp = System.currentTimeMillis();
                ArrayList moonHeaders = new ArrayList<>();
                ArrayList moonSides = new ArrayList<>();
                SparseArray results = generator.analyzer.analyseFrame(frameInput, moonSides, moonHeaders, Boolean.TRUE);
                generator.firstFrame = false;
                EditorUtils.logDebugLong("alveLor analyse cost time: ", System.currentTimeMillis() - timestamp);
                // With no results the cursor keeps its initial index, and the UiTask is still
                // posted.
                if (results.size() > 0) {
                    cursor.index = ((FrameResult) results.get(0)).left;
                }
            } else {
                LogUtils.logInfo("decode bitmap is null");
                cursor = null;
            }
        }
        if (cursor == null) {
            image.u1(startTime, "01");
            return;
        }
        int index = cursor.index;
        // The listener and its activity must be non-null here; the index and callback.extra reach
        // the UI thread inside the task.
        BodySegStartCallback listener = callback.listener;
        UiTask task = new UiTask(listener, index, callback.extra);
        listener.activity.runOnUiThread(task);
    }

    public SkyDetectTask(HVEImageAsset image, long startTime, TaskCallbackHolder callback) {
        this.image = image;
        this.startTime = startTime;
        this.callback = callback;
    }
}
