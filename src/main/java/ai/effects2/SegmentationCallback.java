/*
 * Wraps a byte-array ResultCallback for head segmentation, forwarding outcomes to an optional
 * delegate and adding timing reports. Errors 20105 and 20101 go to the segmenter's report as "05"
 * and "01", and other codes give no report. Success sends AiApiEvent and AiCallEvent entries.
 */
package ai.effects2;

import ai.features.HeadSegmenter;
import ai.features.ResultCallback;

public final class SegmentationCallback implements ResultCallback<byte[]> {
    public final HeadSegmenter segmenter;
    public final ResultCallback<byte[]> delegate;
    public final long startTime;

    public SegmentationCallback(HeadSegmenter segmenter, ResultCallback<byte[]> delegate, long startTime) {
        this.segmenter = segmenter;
        this.delegate = delegate;
        this.startTime = startTime;
    }

    /**
     * Progress updates are not forwarded to the delegate.
     */
    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (delegate != null) {
            delegate.onError(errorCode, errorMessage);
        }
        // For example, an error 20105 at 3200 ms after a start at 1000 ms reports 2200 with "05".
        long duration = System.currentTimeMillis() - startTime;
        if (errorCode == 20105) {
            segmenter.report(duration, "05");
        } else if (errorCode == 20101) {
            segmenter.report(duration, "01");
        }
    }

    @Override
    public void onSuccess(byte[] result) {
        if (delegate != null) {
            delegate.onSuccess(result);
        }
        long duration = System.currentTimeMillis() - startTime;
        AiApiEvent.report(true, "AiHeadSeg_Segmentation",
                0.0, "", 1, duration);
        AiCallEvent.send("AiHeadSeg_Segmentation", startTime, true);
    }
}
