/*
 * loadModel starts an asynchronous download of the model and attaches two listeners.
 * ModelDownloadSuccessListener builds the analyzer on success, and LocalFallbackListener looks for
 * a local copy on failure. Results reach the caller only through LoadCallback.
 */
package prinolia.analyzer;

import analytics.AppContextHolder;
import ai.model.CountryConstants;
import ai.model.LocalModelManager;
import app.tasks.TaskImpl;

/**
 * Downloads the "prinolia-kit" model and then builds an analyzer. If the download fails, it falls
 * back to a copy already on the device.
 */
public final class PrinoLiaAnalyzerFactory {
    /**
     * Set by loadModel and read by LocalFallbackListener, so they are assigned before the download
     * task's listeners are attached. A later loadModel call replaces them for any fallback still
     * pending.
     */
    public static LocalModelManager modelManager;
    public final AppContextHolder config;
    public static ModelKey modelKey;

    public PrinoLiaAnalyzerFactory(AppContextHolder contextHolder) {
        this.config = contextHolder;
    }

    public final void loadModel(AnalyzerOptions options, LoadCallback loadCallback) {
        modelKey = new ModelKey("prinolia-kit");
        modelManager = LocalModelManager.getInstance();
        Object defaults = CountryConstants.CountryMap.countryNames;
        CountryConstants countryConstants = new CountryConstants();
        ModelCallbackAdapter callbackAdapter = new ModelCallbackAdapter(loadCallback);
        TaskImpl task = modelManager.downloadModel(modelKey, countryConstants, callbackAdapter);
        task.addOnSuccessListener(new ModelDownloadSuccessListener(loadCallback, this, options));
        task.addOnFailureListener(new LocalFallbackListener(loadCallback, this, options));
    }

    public interface LoadCallback {

        void onAnalyzerReady(PrinoLiaAnalyzer prinoLiaAnalyzer);

        void onLoadFinished();

        void onError(String str);
    }
}
