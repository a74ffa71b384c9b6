/*
 * Starts a model download for the time-lapse key and routes its outcome to DownloadSuccessListener
 * or DownloadFailureListener. Those listeners create the analyzer and report through Callback2.
 */
package app.timelapse;

import ai.model.CountryConstants;
import ai.model.LocalModelManager;
import analytics.AppContextHolder;
import app.tasks.TaskImpl;

public final class ModelLoader {
    public final AppContextHolder options;

    /**
     * Static, so every ModelLoader shares them; each loadModel call overwrites both, and
     * DownloadFailureListener reads them when it runs.
     */
    public static LocalModelManager modelManager;
    public static TimeLapseModelKey modelKey;

    public ModelLoader(AppContextHolder options) {
        this.options = options;
    }

    public final void loadModel(DetectParams config, Callback2 callback) {
        modelKey = new TimeLapseModelKey("alvelor-kit");
        modelManager = LocalModelManager.getInstance();

        Object countryNames = CountryConstants.CountryMap.countryNames;
        CountryConstants iCountryMap = new CountryConstants();
        LoadCallbackAdapter oCBAdapter = new LoadCallbackAdapter(callback);
        TaskImpl<Void> modelLoadTask = modelManager.downloadModel(modelKey, iCountryMap, oCBAdapter);
        modelLoadTask.addOnSuccessListener(new DownloadSuccessListener(callback, this, config));
        modelLoadTask.addOnFailureListener(new DownloadFailureListener(callback, this, config));
    }

    /**
     * Success paths call onLoaded and then onFinished; failure paths call only onError.
     */
    public interface Callback2 {
        public void onLoaded(AlveLorAnalyzer analyzer);

        public void onFinished();

        public void onError(String str);
    }
}
