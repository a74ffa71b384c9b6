/*
 * Adapts AiFilterManager.FilterCallback events to an AnalyzeCallback. A finished download becomes
 * onSuccess and readiness becomes progress 100. An error is forwarded with code 20120, and a
 * failed model download with error "20420" is reported to analytics.
 */
package app.filter;

import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity$a;

import ai.effects.AiFilterManager;

import analytics2.AiModelDownloadEvent;
import analytics2.ErrorEvent;

public final class DownloadProgressListener implements AiFilterManager.FilterCallback {
    public final AnalyzeCallback callback;

    /**
     * The argument's class must implement AnalyzeCallback, since it is stored in that field.
     */
    public DownloadProgressListener(CreateFilterActivity$a createFilterActivity$a) {
        this.callback = createFilterActivity$a;
    }

    @Override
    public final void onDownloaded() {
        this.callback.onSuccess();
    }

    @Override
    public final void onError(String str) {
        this.callback.onError(20120, str);
        AiModelDownloadEvent.report(false, "AiFilter_modelDownload", 0.0d, "20420", 1.0d, 0.0d);
        ErrorEvent.reportError("20420");
    }

    @Override
    public final void onReady() {
        this.callback.onProgress(100);
    }
}
