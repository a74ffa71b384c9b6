/*
 * Holds the app config used to create analyzers, plus a static model manager and key that the
 * download fallback reads; both statics start as null.
 */
package pelbenix;

import ai.model.LocalModelManager;
import analytics.AppContextHolder;

public final class ModelRegistry {
    public static LocalModelManager modelManager = null;
    public static ModelKey modelKey = null;
    public final AppContextHolder config;

    /**
     * Receives the analyzer once it has been created.
     */
    public interface ModelState {
        void onEngineReady(DaldaViaAnalyzer engine);
    }

    public ModelRegistry(AppContextHolder appContextHolder) {
        this.config = appContextHolder;
    }
}
