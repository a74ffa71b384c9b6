/*
 * Handles a failed time-lapse detection by forwarding the error to the wrapped task callback and
 * then recording the failure for analytics. For error codes 20105, 20101 and 20112, the time
 * elapsed since startTime goes to CommonUtils.reportApiFailure with a two-digit code. Other codes
 * skip that report, but AiEventLogger.report runs for every error.
 */
package ai.effects2;

import ai.features.ResultCallback;
import ai.tasks.TimeLapseTask;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import app.util.CommonUtils;

/**
 * 延时摄影
 * 检测失败回调
 */
public final class AlveLorDetectCallback implements RenderState {


    public final ResultCallback callback;
    /**
     * 任务开始时间戳
     */
    public final long startTime;
    public final String tag;

    public AlveLorDetectCallback(TimeLapseTask solution, long startTime, String tag) {
        this.callback = solution;
        this.startTime = startTime;
        this.tag = tag;
    }

    /**
     * 回调：失败时触发
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        LogSanitizer.logDebug("AlveLorDetect onError:" + errorCode + ":" + errorMessage);

        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }

        // Milliseconds since the task began. For example, a task started at 1000 that fails at
        // 1450 gives 450.
        long currentTime = System.currentTimeMillis() - startTime;
        // The suffix is the last two digits of the error code, so 20105 becomes 05 and 20112
        // becomes 12.
        if (errorCode == 20105) {
            CommonUtils.reportApiFailure(currentTime, tag, "AiTimeLapse_AiTimeLapse", "05");
        } else if (errorCode == 20101) {
            CommonUtils.reportApiFailure(currentTime, tag, "AiTimeLapse_AiTimeLapse", "01");
        } else if (errorCode == 20112) {
            CommonUtils.reportApiFailure(currentTime, tag, "AiTimeLapse_AiTimeLapse", "12");
        }
        // AIEvent打点

        AiEventLogger.report("AiTimeLapse_AiTimeLapse", startTime, false);
    }

}
