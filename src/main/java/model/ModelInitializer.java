/*
 * Chains two asynchronous tasks from the local model manager: a download and, only if that fails,
 * an existence check. Each path ends in ready or in callback.onError. The model key is held in a
 * static field that start sets and ready reads, so all instances share it and the latest start
 * decides which key the engine is built with.
 */
package model;

import ai.model.CountryConstants;
import ai.model.LocalModelManager;
import analytics.AppContextHolder;
import app.tasks.TaskImpl;
import engine.SegmentEngine;
import logging.Logger2;
import peltarel.ModelKey;

/**
 * Loads the interactive segmentation's model and starts its engine. When the download fails, the
 * model already stored is used; without one the callback hears the error.
 */
public final class ModelInitializer {
    public static ModelKey modelKey;

    public final AppContextHolder appContextHolder;

    public interface LoadCallback {
        void onReady(SegmentEngine engine);

        void onComplete();

        void onError(String message);
    }

    public ModelInitializer(AppContextHolder appContextHolder) {
        this.appContextHolder = appContextHolder;
    }

    public final void start(LoadCallback callback) {
        modelKey = new ModelKey("velrira");
        LocalModelManager modelManager = LocalModelManager.getInstance();
        TaskImpl download = modelManager.downloadModel(modelKey, new CountryConstants(), null);
        download.addOnSuccessListener(result -> ready(callback));
        download.addOnFailureListener(error -> {
            Logger2.warn("download model fail, try to use local model");
            TaskImpl exists = modelManager.isModelExist(modelKey);
            exists.addOnSuccessListener(found -> {
                if ((Boolean) found) {
                    ready(callback);
                } else {
                    callback.onError("Model not exist");
                }
            });
            // A failed check reports the check's own error, not the download's.
            exists.addOnFailureListener(existError -> callback.onError(existError.getMessage()));
        });
    }

    /** The engine first, then the end of the load, as the other loaders report. */
    void ready(LoadCallback callback) {
        SegmentEngine engine;
        try {
            // Only IllegalArgumentException is turned into onError; in that case neither onReady
            // nor onComplete is called.
            engine = SegmentEngine.create(appContextHolder, modelKey);
        } catch (IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        callback.onReady(engine);
        callback.onComplete();
    }
}
