/*
 * Receives the video-selection analyzer download and setup outcome for an AiSelectionSession: a
 * non-null analyzer becomes the session's detector with its setup time logged, a null one clears
 * the detector and reports failure to the listener. Completion only notifies the listener, while
 * an error is forwarded and also recorded as a failed model download and as error code 20820.
 */
package ai.effects;

import analytics2.AiModelDownloadEvent;
import analytics2.ErrorEvent;
import app.util6.LogUtils;
import media.frame.DoneCallback;
import time.EditorUtils;
import videoselection.ModelDownloader;
import videoselection.VideoSelectionAnalyzer;

public final class VideoSelectionCallback implements ModelDownloader.DownloadCallback {
    public final AiSelectionSession selector;

    public final DoneCallback listener;

    public final long startTime;

    public VideoSelectionCallback(AiSelectionSession selector, DoneCallback listener, long startTime) {
        this.selector = selector;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onReady(VideoSelectionAnalyzer analyzer) {
        // A null listener is allowed in every callback; the detector field is written in both
        // branches.
        AiSelectionSession selector = this.selector;
        DoneCallback listener = this.listener;
        if (analyzer != null) {
            selector.detector = analyzer;
            long endTime = System.currentTimeMillis();
            EditorUtils.logDebugLong("initialize cost:", endTime - startTime);
        } else {
            selector.detector = null;
            if (listener != null) {
                listener.onError("create videoSelection engine failed");
            }
        }
    }

    @Override
    public final void onComplete() {
        LogUtils.logWarning("video selection apk download success.");
        DoneCallback callback = this.listener;
        if (callback != null) {
            callback.onDone();
        }
    }

    @Override
    public final void onError(String errorMessage) {
        DoneCallback listener = this.listener;
        if (listener != null) {
            listener.onError(errorMessage);
        }
        // startTime is not used on failure; elapsed time is reported as 0.
        AiModelDownloadEvent.report(false, "AiVideoSelection_modelDownload", 0, "20820", 1.0, 0);
        ErrorEvent.reportError("20820");
    }
}
