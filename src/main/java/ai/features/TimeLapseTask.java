/*
 * Runs one time-lapse detection pass on an image, off the calling thread, using the analyzer
 * inside a MoonSceneHolder's TimeLapseGenerator. It decodes a scaled bitmap from the path and
 * analyses it as a first frame. On success it hands the resulting value to the callback. An empty
 * path, a missing analyzer or an undecodable image instead reports the elapsed time under result
 * code "01" and skips the callback.
 */
package ai.features;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import java.util.ArrayList;

import ai.effects2.ErrorCodeHolder;
import ai.effects.TimeLapseGenerator;
import analytics.Analytics;
import analyzer.BitmapInput;
import app.timelapse.FrameResult;

public final class TimeLapseTask implements Runnable {
    public final MoonSceneHolder holder;
    public final String imagePath;
    public final long startTime;
    public final TimeLapseCallback callback;

    @Override
    public void run() {
        TimeLapseGenerator processor = holder.analyzer;
        String path = this.imagePath;
        // Decoding happens before the empty-path check below.
        Bitmap bitmap = TimeLapseGenerator.decodeScaledBitmap(path);
        ErrorCodeHolder errorCodeHolder = new ErrorCodeHolder();
        LogSanitizer.logInfo("enter image timeLapse first detect");
        if (TextUtils.isEmpty(path)) {
            LogSanitizer.logDebug("skyWaterPath is null");
            // A null holder marks failure for the final branch, distinct from a successful run
            // with no results.
            errorCodeHolder = null;
        } else if (processor.analyzer == null) {
            LogSanitizer.logDebug("moonSceneAnalyzer is null!");
            errorCodeHolder = null;
        } else {
            BitmapInput frame = new BitmapInput(bitmap);
            if (bitmap != null) {
                long analyseStart = System.currentTimeMillis();
                ArrayList secondOutput = new ArrayList<>();
                ArrayList firstOutput = new ArrayList<>();
                // The TRUE flag is passed together with the two output lists, which the analyzer
                // fills.
                SparseArray results = processor.analyzer.analyseFrame(frame, firstOutput, secondOutput, Boolean.TRUE);
                // Clears the generator's first-frame flag after this analysis.
                processor.firstFrame = false;
                LogSanitizer.logInfo("alveLor analyse cost time: " + (System.currentTimeMillis() - analyseStart));
                // SparseArray.get(0) reads the entry stored under key 0, not the first entry by
                // position.
                if (results.size() > 0) {
                    // With no results the holder keeps its initial value, and that value still
                    // reaches the callback.
                    errorCodeHolder.value = ((FrameResult) results.get(0)).left;
                }
            } else {
                LogSanitizer.logDebug("decode bitmap is null");
                errorCodeHolder = null;
            }
        }
        // Only failures report a duration; success just calls back, and nothing happens when the
        // callback is null.
        if (errorCodeHolder == null) {
            Analytics.reportDuration(System.currentTimeMillis() - startTime, path, "AiTimeLapse_AiTimeLapse", "01");
        } else if (callback != null) {
            callback.onResult(errorCodeHolder.value);
        }
    }

    public TimeLapseTask(MoonSceneHolder holder, String imagePath, long startTime, TimeLapseCallback callback) {
        this.holder = holder;
        this.imagePath = imagePath;
        this.startTime = startTime;
        this.callback = callback;
    }
}
