/*
 * Turns frame-processing callbacks for a time-lapse job into AnalyzeListener calls and analytics.
 * onStart carries the finished result: it sets the asset's output path, reports success and logs
 * per-frame averages. onError forwards the failure and adds a duration report for three known
 * codes.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;

import aifeature.TimeLapseListener;
import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import app.filter.AnalyzeListener;
import app.util6.LogUtils;
import app.util6.MathUtils;
import media.frame.FrameCallback;
import analytics.Analytics;

import java.nio.ByteBuffer;

public final class TimeLapseCallback implements FrameCallback {
    public final AnalyzeListener callback;
    public final long startTime;
    public final HVEImageAsset asset;

    /**
     * The TimeLapseListener is kept as an AnalyzeListener and may be null. Each use checks for
     * that.
     */
    public TimeLapseCallback(HVEImageAsset asset, TimeLapseListener callback, long startTime) {
        this.asset = asset;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void onStart(int frameCount, long time, String path) {
        asset.v1(path);
        if (callback != null) {
            callback.onSuccess();
        }
        // A count of 0 becomes 1, so the averages below never divide by zero.
        if (frameCount == 0) {
            frameCount = 1;
        }
        long endTime = System.currentTimeMillis();
        // Averages to one decimal place: time 900 over 3 frames gives 300.0. avgApp does the same
        // with wall time since startTime.
        float avg = MathUtils.divideFloatScale(time, frameCount, 1);
        float avgApp = MathUtils.divideFloatScale((endTime - startTime), frameCount, 1);
        // Going through String.valueOf keeps the float's short decimal form, so 0.1f becomes 0.1
        // rather than 0.10000000149011612.
        AiModelDownloadEvent.report(true, "AiTimeLapse_AiTimeLapse", Double.parseDouble(String.valueOf(avg)),
                "",frameCount, Double.parseDouble(String.valueOf(avgApp)));
        // startTime is passed as the report id here.
        EffectCallEvent.report("AiTimeLapse_AiTimeLapse",startTime,true);
    }

    @Override
    public void onFrame(ByteBuffer byteBuffer, int width, int height, long timeStamp) {

    }

    @Override
    public void onError(int err, String msg) {
        LogUtils.logInfo("AlveLorDetect onError:" + err + ":" + msg);
        EffectCallEvent.report("AiTimeLapse_AiTimeLapse",startTime,false);
        if (callback != null) {
            callback.onError(err, msg);
        }
        long finishTime = System.currentTimeMillis();
        // Only 20101, 20105 and 20112 produce a duration report, tagged with the last two digits
        // of the code.
        if (err == 20101) {
            Analytics.reportDuration(finishTime - startTime, asset.path, "AiTimeLapse_AiTimeLapse", "01");
        } else if (err == 20105) {
            Analytics.reportDuration(finishTime - startTime, asset.path, "AiTimeLapse_AiTimeLapse", "05");
        } else if (err == 20112) {
            Analytics.reportDuration(finishTime - startTime, asset.path, "AiTimeLapse_AiTimeLapse", "12");
        }

    }

}
