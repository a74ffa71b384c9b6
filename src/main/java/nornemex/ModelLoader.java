/*
 * Starts the fenrenex model download and hands its result to DownloadSuccessHandler or
 * DownloadFailureHandler. loadModel stores the model key and the manager in static fields, which
 * the failure handler reads later. The nested ModelListener interface is what those handlers use
 * to deliver the ready analyzer.
 */
package nornemex;

import ai.effects.EngineInitCallback;
import ai.model.CountryConstants;
import ai.model.LocalModelManager;
import analytics.AppContextHolder;
import app.tasks.TaskImpl;

public final class ModelLoader {
    /**
     * Static and overwritten by each loadModel call, so concurrent loads share one key and one
     * manager.
     */
    public static ModelKey modelKey;
    public static LocalModelManager modelManager;
    public final AppContextHolder config;

    public ModelLoader(AppContextHolder config) {
        this.config = config;
    }

    /**
     * Starts the fenrenex model download. The outcome reaches listener through the success and
     * failure handlers.
     */
    public final void loadModel(EmptyKey emptyKey, EngineInitCallback listener) {
        // These statics must be set before the handlers are attached, because
        // DownloadFailureHandler reads them when the download fails.
        modelKey = new ModelKey("fenrenex");
        modelManager = LocalModelManager.getInstance();
        CountryConstants countryConstants = new CountryConstants();
        ModelSourceAdapter modelSource = new ModelSourceAdapter(listener);
        TaskImpl task = modelManager.downloadModel(modelKey, countryConstants, modelSource);
        // Both handlers get the same listener, loader and key, so the analyzer is built with this
        // loader's config either way.
        task.addOnSuccessListener(new DownloadSuccessHandler(listener, this, emptyKey));
        task.addOnFailureListener(new DownloadFailureHandler(listener, this, emptyKey));
    }

    /**
     * EngineInitCallback instances are stored as this type by the handlers, so EngineInitCallback
     * implements it.
     */
    public interface ModelListener {
        void onAnalyzerReady(FenreNexAnalyzer analyzer);
    }
}
