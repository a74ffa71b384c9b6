/*
 * Runs on a successful model download: it gets an ImageEditAnalyzer for the loader's config and
 * options from ImageEditAnalyzer.create, which may return a cached one, and hands it to onLoaded.
 * The success value itself is ignored, and nothing happens when the callback is null.
 */
package imageedit;

import ai.effects.AiFilterManager;
import app.task2.OnSuccessListener;

public final class DownloadSuccessHandler implements OnSuccessListener {
    public final ModelLoader loader;
    public final ModelLoader.LoadCallback callback;
    public final AnalyzerOptions options;
    
    @Override
    public final void onSuccess(Object success) {
        ModelLoader.LoadCallback callback = this.callback;
        if (callback != null) {
            ImageEditAnalyzer analyzer = ImageEditAnalyzer.create(loader.config, options);
            ((AiFilterManager.AnalyzerCallback) callback).onLoaded(analyzer);
        }
    }
    
    public DownloadSuccessHandler(AiFilterManager.AnalyzerCallback callback, ModelLoader loader, AnalyzerOptions options) {
        this.loader = loader;
        this.callback = callback;
        this.options = options;
    }
}
