/*
 * Wraps a byte-array segmentation listener and records each result against startTime. An error is
 * reported with the elapsed time and algoName only for codes 20105 and 20101. A call event is sent
 * on every error and every success.
 */
package ai.effects2;

import ai.features.InteractiveSegmenter;
import ai.features.ResultCallback;

/**
 * Forwards results to the listener first, then reports timing and call events under the
 * "AiVelriRa_Segmentation" name.
 */
public final class SegmentResultCallback implements ResultCallback<byte[]> {
    public final InteractiveSegmenter stats;
    public final ResultCallback listener;
    public final long startTime;
    /**
     * Passed through to InteractiveSegmenter.report on the two error codes that are reported.
     */
    public final String algoName;

    public SegmentResultCallback(InteractiveSegmenter interactiveSegmenter, ResultCallback<byte[]> resultListener, long j, String str) {
        this.stats = interactiveSegmenter;
        this.listener = resultListener;
        this.startTime = j;
        this.algoName = str;
    }

    @Override
    public final void onProgress(int i) {
    }

    @Override
    public final void onError(int i, String str) {
        ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onError(i, str);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.startTime;
        long elapsed = currentTimeMillis - j;
        String code;
        // Codes other than 20105 and 20101 skip the timed report but still reach the failed call
        // event below.
        if (i == 20105) {
            code = "05";
            InteractiveSegmenter.report(this.algoName, elapsed, code);
        } else if (i == 20101) {
            code = "01";
            InteractiveSegmenter.report(this.algoName, elapsed, code);
        }
        // Unlike HairResultCallback, every error sends a call event marked false, whatever the
        // code.
        AiCallEvent.send("AiVelriRa_Segmentation", j, false);
    }

    @Override
    public final void onSuccess(byte[] bytes) {
        ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onSuccess(bytes);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.startTime;
        AiApiEvent.report(true, "AiVelriRa_Segmentation", 0.0d, "", 1.0d, currentTimeMillis - j);
        AiCallEvent.send("AiVelriRa_Segmentation", j, true);
    }
}
