/*
 * Runs when the model download fails. It asks the model manager whether a local copy of the model
 * exists and, if so, creates the analyzer as a successful download would. Otherwise it reports an
 * error through the callback.
 */
package peltarel;

import logging.Logger2;
import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.tasks.TaskImpl;

public final class LocalModelFallback implements OnFailureListener {

    public final PeltaRelLoader loader;

    public final PeltaRelLoader.LoadCallback callback;

    public final PeltaRelConfig config = PeltaRelLoader.config;

    public LocalModelFallback(PeltaRelLoader.LoadCallback callback, PeltaRelLoader loader) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception error) {
        Logger2.warn("download model fail, try to use local model");
        // Reads the static key and manager, which loadModel assigns before starting the download,
        // so both are set by the time this runs.
        TaskImpl isModelExist = PeltaRelLoader.modelManager.isModelExist(PeltaRelLoader.modelKey);
        isModelExist.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public final void onSuccess(Object result) {
                boolean exists = (Boolean) result;
                LocalModelFallback localModelFallback = LocalModelFallback.this;
                if (exists) {
                    // The analyzer is created even when no callback is set, so processor
                    // initialization in create still runs.
                    PeltaRelAnalyzer create = PeltaRelAnalyzer.create(localModelFallback.loader.appContextHolder, localModelFallback.config);
                    PeltaRelLoader.LoadCallback loadCallback = localModelFallback.callback;
                    if (loadCallback != null) {
                        loadCallback.onAnalyzerReady(create);
                        loadCallback.onComplete();
                    }
                    return;
                }
                PeltaRelLoader.LoadCallback callback = localModelFallback.callback;
                if (callback != null) {
                    // Both negative outcomes, no local model and a failed existence check, end in
                    // onError rather than an exception.
                    callback.onError("Model not exist");
                }
            }
        });
        isModelExist.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception existError) {
                PeltaRelLoader.LoadCallback callback = LocalModelFallback.this.callback;
                if (callback != null) {
                    callback.onError(existError.getMessage());
                }
            }
        });
    }
}
