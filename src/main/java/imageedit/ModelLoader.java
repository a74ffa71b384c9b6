/*
 * Holds the app context used to build analyzers; its static modelKey and fileManager are shared by
 * all instances and are read by the download failure handler.
 */
package imageedit;

import analytics.AppContextHolder;
import ai.model.LocalModelManager;

public final class ModelLoader {
    public static ModelKey modelKey;
    public static LocalModelManager fileManager;
    public final AppContextHolder config;
    
    public ModelLoader(AppContextHolder appContextHolder) {
        this.config = appContextHolder;
    }
    
    public interface LoadCallback {
    }
}
