/*
 * Starts a download of the video selection model and routes the outcome. Success goes to
 * ModelDownloadSuccessListener, and failure goes to LocalModelFallbackListener, which falls back
 * to a local copy.
 */
package videoselection;

import ai.model.CountryConstants;
import ai.model.LocalModelManager;
import app.tasks.TaskImpl;
import analytics.AppContextHolder;
import com.google.common.math.f_2;

public final class ModelDownloader {

    /**
     * Static and replaced on every downloadModel call, and the fallback listener reads it later,
     * so overlapping downloads share the latest value.
     */
    public static LocalModelManager modelManager;

    /**
     * Replaced on each download, with the same sharing as modelManager, and used by the fallback
     * for its existence check.
     */
    public static ModelKey sharedKey;

    public interface DownloadCallback {
        void onReady(VideoSelectionAnalyzer analyzer);

        void onComplete();

        void onError(String message);
    }

    public ModelDownloader(AppContextHolder appContextHolder) {
        this.config = appContextHolder;
    }

    public final AppContextHolder config;

    public final void downloadModel(f_2 hmsApi,
                                    DownloadCallback downloadCallback) {
        sharedKey = new ModelKey("videoselection-kit");
        modelManager = LocalModelManager.getInstance();
        Object regionHolder = CountryConstants.CountryMap.countryNames;
        CountryConstants aiRegionCode = new CountryConstants();
        // Both listeners are attached to the same task, so exactly one of the two outcome paths
        // runs for each download.
        TaskImpl task = modelManager.downloadModel(sharedKey, aiRegionCode,
                new DownloadCallbackAdapter(downloadCallback));
        task.addOnSuccessListener(
                new ModelDownloadSuccessListener(downloadCallback, this, hmsApi));
        task.addOnFailureListener(
                new LocalModelFallbackListener(downloadCallback, this, hmsApi));
    }
}
