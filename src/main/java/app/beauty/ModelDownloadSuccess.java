/*
 * Reacts to a finished model download by building the beauty analyzer, attaching it to the
 * callback's task and signalling success. With no callback it only logs a warning.
 */
package app.beauty;

import ai.effects2.DownloadCallback;
import app.task2.OnSuccessListener;
import app.util6.ModelVersions;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import logging.Logger2;

/**
 * Creates the beauty analyzer once the model download has succeeded.
 *
 */
public final class ModelDownloadSuccess implements OnSuccessListener {
    public final BeautyConfig config;
    public final BeautyConfig.Callback2 callback;
    public final ModelVersions options;


    @Override
    public void onSuccess(Object unused) {
        Logger2.debug("download model success");
        // Unlike LocalModelFallback, a null callback here also skips analyzer creation, so no
        // processor setup happens.
        if (callback != null) {
            BeautyAnalyzerFactory analyzer = BeautyAnalyzerFactory.getOrCreate(config.config, options);
            DownloadCallback downloadCallback = (DownloadCallback) callback;
            LogSanitizer.logInfo(" createBeautyAnalyzer\uff1a");
            downloadCallback.task.analyzer = analyzer;
            downloadCallback.onDownloadSuccess();
        } else {
            Logger2.warn("callback is null");
        }
    }

    public ModelDownloadSuccess(
            final DownloadCallback callback,
            final BeautyConfig config,
            final ModelVersions modelOptions
    ) {
        this.config = config;
        this.callback = callback;
        this.options = modelOptions;
    }
}
