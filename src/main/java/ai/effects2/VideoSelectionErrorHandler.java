/*
 * Handles a video-selection error by forwarding it to the task callback and then reporting it for
 * analytics. Only codes 20105 and 20101 reach selector.report, with the last two digits of the
 * code as the suffix. Every error is logged to AiEventLogger as a failure.
 */
package ai.effects2;

import ai.features.ResultCallback;
import ai.features.VideoSelector;
import ai.tasks.VideoSelectionTask;

/**
 * 整片精彩片段检出
 * 错误回调
 */
public final class VideoSelectionErrorHandler implements CacheListener {

    public final ResultCallback callback;
    public final VideoSelector selector;
    public final long startTime;
    public final String tag;

    public VideoSelectionErrorHandler(VideoSelector selector, VideoSelectionTask.VideoSelectionTaskCallback callback, long startTime, String tag) {
        this.selector = selector;
        this.callback = callback;
        this.startTime = startTime;
        this.tag = tag;
    }

    @Override
    public void onError(int errorCode, String errMsg) {
        if (callback != null) {
            callback.onError(errorCode, errMsg);
        }

        // selector is used without a null check, so it must be non-null whenever one of these two
        // codes arrives.
        if (errorCode == 20105) {
            selector.report(tag, startTime, "05");
        } else if (errorCode == 20101) {
            selector.report(tag, startTime, "01");
        }

        AiEventLogger.report("AiVideoSelection_AiVideoSelection", startTime, false);
    }
}
