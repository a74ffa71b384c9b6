/*
 * Starts model loading. loadModel sets the static key and manager and requests the download. It
 * hands the outcome to DownloadSuccessCallback or, on failure, to LocalModelFallback, and both
 * report through the given LoadCallback.
 */
package peltarel;

import analytics.AppContextHolder;
import ai.model.CountryConstants;
import ai.model.LocalModelManager;
import app.tasks.TaskImpl;

public final class PeltaRelLoader {

    public static ModelKey modelKey;

    public static LocalModelManager modelManager;

    /**
     * One config object for the process. Every analyzer created through these callbacks shares it,
     * which is why analysis locks it.
     */
    public static final PeltaRelConfig config = new PeltaRelConfig();

    public final AppContextHolder appContextHolder;

    public interface LoadCallback {
        void onComplete();

        void onAnalyzerReady(PeltaRelAnalyzer analyzer);

        void onError(String errorMessage);
    }

    public PeltaRelLoader(AppContextHolder appContextHolder) {
        this.appContextHolder = appContextHolder;
    }

    public final void loadModel(LoadCallback callback) {
        modelKey = new ModelKey("peltarel-app");
        modelManager = LocalModelManager.getInstance();
        Object countryNames = CountryConstants.CountryMap.countryNames;
        TaskImpl downloadModel = modelManager.downloadModel(modelKey, new CountryConstants(), new ModelLoadListener(callback));
        downloadModel.addOnSuccessListener(new DownloadSuccessCallback(callback, this));
        downloadModel.addOnFailureListener(new LocalModelFallback(callback, this));
    }
}
