/*
 * Runs when a model download fails and falls back to asking ModelLoader's static fileManager
 * whether the model under ModelLoader.modelKey exists locally, so both statics must be assigned
 * before onFailure runs. If the model exists, it builds an ImageEditAnalyzer from the loader's
 * config and options and passes it to onLoaded. If the model does not exist, or the existence
 * check itself fails, it reports an error through the callback's FilterCallback, but only when
 * both the callback and that inner callback are non-null. The callback field is declared as
 * LoadCallback and is cast to AiFilterManager.AnalyzerCallback wherever it is used.
 */
package imageedit;

import ai.effects.AiFilterManager;
import logging.Logger2;
import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.tasks.TaskImpl;

public final class DownloadFailureHandler implements OnFailureListener {
    public final ModelLoader loader;
    public final AnalyzerOptions options;
    public final ModelLoader.LoadCallback callback;
    
    @Override
    public final void onFailure(Exception exception) {
        Logger2.info("download model fail, try to use local model");
        
        TaskImpl modelExistCheck = ModelLoader.fileManager.isModelExist(ModelLoader.modelKey);
        modelExistCheck.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public final void onSuccess(Object success) {
                // The task result is cast to Boolean, where true means a local model was found.
                if (((Boolean) success).booleanValue()) {
                    ImageEditAnalyzer analyzer = ImageEditAnalyzer.create(loader.config, options);
                    ((AiFilterManager.AnalyzerCallback) callback).onLoaded(analyzer);
                } else {
                    if (callback != null) {
                        AiFilterManager.FilterCallback resultCallback =
                                ((AiFilterManager.AnalyzerCallback) callback).callback;
                        if (resultCallback != null) {
                            resultCallback.onError("Model not exist");
                        }
                    }
                }
            }
        });
        
        modelExistCheck.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception error) {
                // The failure's message is forwarded as is and may be null if the exception
                // carries none.
                if (callback != null) {
                    String message = error.getMessage();
                    AiFilterManager.FilterCallback resultCallback =
                            ((AiFilterManager.AnalyzerCallback) callback).callback;
                    if (resultCallback != null) {
                        resultCallback.onError(message);
                    }
                }
            }
        });
    }
    
    public DownloadFailureHandler(AiFilterManager.AnalyzerCallback callback, ModelLoader loader, AnalyzerOptions options) {
        this.loader = loader;
        this.options = options;
        this.callback = callback;
    }
}
