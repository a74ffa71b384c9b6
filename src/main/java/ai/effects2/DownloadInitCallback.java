/*
 * Relays the outcome of a video-selection model download to an optional SegmentationCallback.
 * onReady stores the delivered analyzer on the shared ReferenceHolder and logs how long setup took
 * since startTime. onComplete reports success and onError reports failure, and both skip
 * notification when no callback was supplied.
 */
package ai.effects2;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import ai.features.SegmentationCallback;
import videoselection.ModelDownloader;
import videoselection.VideoSelectionAnalyzer;

public final class DownloadInitCallback implements ModelDownloader.DownloadCallback {
    /**
     * Receives the analyzer in onReady, so other code holding the same ReferenceHolder can reach
     * it once the download is ready.
     */
    public final ReferenceHolder owner;
    /**
     * Timestamp in milliseconds that onReady subtracts from the current time for the "initialize
     * cost" log.
     */
    public final long startTime;
    public final SegmentationCallback callback;

    public DownloadInitCallback(ReferenceHolder referenceHolder, long j, VideoSelectionDownloadListener downloadListener) {
        this.owner = referenceHolder;
        this.startTime = j;
        this.callback = downloadListener;
        System.currentTimeMillis();
    }

    @Override
    public final void onReady(VideoSelectionAnalyzer videoSelectionAnalyzer) {
        this.owner.analyzer = videoSelectionAnalyzer;
        LogSanitizer.logInfo("initialize cost:" + (System.currentTimeMillis() - this.startTime));
    }

    @Override
    public final void onComplete() {
        LogSanitizer.logInfo("video selection apk download success.");
        SegmentationCallback segmentationCallback = this.callback;
        if (segmentationCallback != null) {
            segmentationCallback.onSuccess();
        }
    }

    @Override
    public final void onError(String str) {
        SegmentationCallback segmentationCallback = this.callback;
        if (segmentationCallback != null) {
            // Every download error is passed on under the same code 20120, with the downloader's
            // message unchanged.
            segmentationCallback.onError(20120, str);
        }
    }
}
