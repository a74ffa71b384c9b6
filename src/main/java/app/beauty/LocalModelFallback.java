/*
 * Handles a failed model download by checking whether the model already exists locally. If the
 * check yields true, it builds the analyzer through BeautyAnalyzerFactory, hands it to the
 * callback's task and reports success. A false result or a failed check is reported to the
 * callback as a download error. It relies on BeautyConfig.modelManager and BeautyConfig.kit having
 * been set beforehand.
 */
package app.beauty;

import ai.effects2.DownloadCallback;
import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.tasks.TaskImpl;
import app.util6.ModelVersions;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import logging.Logger2;

/**
 * If the download fails, try to check the local cache
 *
 */

public final class LocalModelFallback implements OnFailureListener {
    public final BeautyConfig config;
    public final ModelVersions options;
    /**
     * Typed as Callback2, but the constructor accepts only a DownloadCallback, so the casts below
     * hold whenever it is non-null.
     */
    public final BeautyConfig.Callback2 callback;


    @Override
    public void onFailure(final Exception e) {
        Logger2.warn("download model fail, try to use local model");
        // The download exception is not used further; only the local existence check decides which
        // callback fires.
        TaskImpl task = BeautyConfig.modelManager.isModelExist(BeautyConfig.kit);
        task.addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object isDownload) {
                        if ((boolean) isDownload) {
                            // Runs before the null check below, so the analyzer is created and
                            // cached even when no callback is notified.
                            BeautyAnalyzerFactory analyzer = BeautyAnalyzerFactory.getOrCreate(config.config, options);
                            // On this path callback may be null; the field write and notification
                            // are skipped then.
                            DownloadCallback downloadCallback = (DownloadCallback) callback;
                            LogSanitizer.logInfo(" createBeautyAnalyzer\uff1a");
                            if (downloadCallback != null) {
                                downloadCallback.task.analyzer = analyzer;
                                downloadCallback.onDownloadSuccess();
                            }
                        } else {
                            if (callback != null) {
                                ((DownloadCallback) callback).onDownloadError("Model not exist");
                            }
                        }
                    }
                });
        task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null) {
                            // The message may be null; it is passed on as is.
                            String msg = e.getMessage();
                            ((DownloadCallback) callback).onDownloadError(msg);
                        }
                    }
                });
    }

    public LocalModelFallback(
            DownloadCallback callback,
            BeautyConfig beautyConfig,
            ModelVersions modelOptions
    ) {
        this.config = beautyConfig;
        this.options = modelOptions;
        this.callback = callback;
    }
}
