/*
 * Failure path of a model download. It asks the model manager whether the shared model key already
 * has a local copy. If the check answers true, it builds an analyzer from the downloader's config
 * and the stored options, then calls onReady and onComplete. If the check answers false or fails,
 * the callback gets onError. It reads the static modelManager and sharedKey that
 * ModelDownloader.downloadModel sets, so that method must have run first.
 */
package videoselection;

import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.tasks.TaskImpl;
import com.google.common.math.f_2;
import logging.Logger2;

public final class LocalModelFallbackListener implements OnFailureListener {

    public final ModelDownloader downloader;
    public final f_2 options;
    public final ModelDownloader.DownloadCallback callback;

    @Override
    public final void onFailure(Exception exc) {
        Logger2.warn("download model fail, try to use local model");
        // The existence check is asynchronous, so the callback is invoked later from one of the
        // two listeners attached below.
        TaskImpl task = ModelDownloader.modelManager.isModelExist(ModelDownloader.sharedKey);
        task.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public final void onSuccess(Object result) {
                if (((Boolean) result).booleanValue()) {
                    VideoSelectionAnalyzer videoSelectionAnalyzer = VideoSelectionAnalyzer.create(
                            downloader.config, options);
                    // The callback may be null, as on the other paths.
                    ModelDownloader.DownloadCallback downloadCallback = callback;
                    if (downloadCallback != null) {
                        downloadCallback.onReady(videoSelectionAnalyzer);
                        downloadCallback.onComplete();
                    }
                    return;
                }
                ModelDownloader.DownloadCallback downloadCallback2 = callback;
                if (downloadCallback2 != null) {
                    // The fixed message separates a missing local model from a failure of the
                    // check itself.
                    downloadCallback2.onError("Model not exist");
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception exc) {
                ModelDownloader.DownloadCallback downloadCallback = callback;
                if (downloadCallback != null) {
                    // The exception message is passed through as is, so onError may receive null.
                    downloadCallback.onError(exc.getMessage());
                }
            }
        });
    }

    public LocalModelFallbackListener(ModelDownloader.DownloadCallback downloadCallback, ModelDownloader downloader, f_2 hmsApi) {
        this.downloader = downloader;
        this.options = hmsApi;
        this.callback = downloadCallback;
    }
}
