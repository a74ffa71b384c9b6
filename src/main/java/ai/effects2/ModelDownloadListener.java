/*
 * Wraps an optional SegmentationCallback for a model download. Progress and success pass through
 * unchanged. An error is passed on with the fixed code 20120 in place of the original and is also
 * reported to AiApiEvent and VideoEditorErrorEvent.
 */
package ai.effects2;

import ai.features.SegmentationCallback;

public final class ModelDownloadListener implements SegmentationCallback {
    public final SegmentationCallback delegate;

    public ModelDownloadListener(SegmentationCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgress(int progress) {
        if (delegate != null) {
            delegate.onProgress(progress);
        }
    }

    @Override
    public void onError(int code, String errorMessage) {
        if (delegate != null) {
            delegate.onError(20120, errorMessage);
        }
        // These reports run even when delegate is null.
        AiApiEvent.report(false, "AiHeadSeg_modelDownload", 0.0,
                "" + 22120, 1, 0);
        VideoEditorErrorEvent.reportError("" + 22120);
    }

    @Override
    public void onSuccess() {
        if (delegate != null) {
            delegate.onSuccess();
        }
    }
}
