/*
 * Success path of a model download: builds an analyzer from the downloader's config and the stored
 * options, then calls onReady before onComplete.
 */
package videoselection;

import app.task2.OnSuccessListener;
import com.google.common.math.f_2;
import logging.Logger2;

public final class ModelDownloadSuccessListener implements OnSuccessListener {
    /**
     * Holds the downloader, whose config feeds VideoSelectionAnalyzer.create.
     */
    public final ModelDownloader callback;
    public final ModelDownloader.DownloadCallback callbackObj;
    public final f_2 options;

    @Override
    public final void onSuccess(Object result) {
        Logger2.debug("download model success");
        // With no callback, no analyzer is created at all, and only a warning is logged.
        if (this.callbackObj != null) {
            VideoSelectionAnalyzer create = VideoSelectionAnalyzer.create(this.callback.config, this.options);
            this.callbackObj.onReady(create);
            this.callbackObj.onComplete();
            return;
        }
        Logger2.warn("callback is null");
    }

    public ModelDownloadSuccessListener(ModelDownloader.DownloadCallback callback, ModelDownloader modelDownloader, f_2 hmsApi) {
        this.callback = modelDownloader;
        this.callbackObj = callback;
        this.options = hmsApi;
    }
}
