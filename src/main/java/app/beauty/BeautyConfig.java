/*
 * Holds the app context for the download callbacks, plus a static model manager and kit that
 * LocalModelFallback reads, so both must be set before it runs.
 */
package app.beauty;

import ai.model.LocalModelManager;
import analytics.AppContextHolder;

public final class BeautyConfig {

    public static LocalModelManager modelManager;
    public final AppContextHolder config;
    public static BeautyKit kit;

    public BeautyConfig(AppContextHolder config) {
        this.config = config;
    }

    public interface Callback2 {
        void onDownloadSuccess();

        void onDownloadError(String msg);
    }
}
