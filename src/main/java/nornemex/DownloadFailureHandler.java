/*
 * Handles a failed model download by checking whether a local copy of the model exists. When one
 * exists, it builds the analyzer and reports success just as DownloadSuccessHandler does.
 * Otherwise it reports error 20120 to the DetectCallback.
 */
package nornemex;

import ai.effects.EngineInitCallback;
import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.tasks.TaskImpl;
import fenrenex.DetectCallback;
import app.util6.LogUtils;
import logging.Logger2;
import time.EditorUtils;

public final class DownloadFailureHandler implements OnFailureListener {
    public final ModelLoader loader;
    public final EmptyKey key;
    public final ModelLoader.ModelListener listener;

    /**
     * The EngineInitCallback is stored as a ModelListener, which compiles only because
     * EngineInitCallback implements that interface; each use casts it back to reach callback and
     * startTime.
     */
    public DownloadFailureHandler(EngineInitCallback listener, ModelLoader loader, EmptyKey key) {
        this.loader = loader;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception exception) {
        Logger2.error("download model fail, try to use local model");
        // Reads the static modelManager and modelKey that ModelLoader.loadModel sets, so this
        // handler relies on loadModel having run first.
        TaskImpl task = ModelLoader.modelManager.isModelExist(ModelLoader.modelKey);
        task.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                // The existence task's result is unboxed as a Boolean; a null result would throw
                // here.
                boolean isExist = (Boolean) result;
                if (isExist) {
                    // create also runs the engine setup and can throw IllegalArgumentException if
                    // the model path cannot be resolved.
                    FenreNexAnalyzer analyzer = FenreNexAnalyzer.create(loader.config, key);
                    // This branch casts and uses listener without a null check; only the not-found
                    // branch below checks it.
                    EngineInitCallback initCallback = (EngineInitCallback) listener;
                    initCallback.onAnalyzerReady(analyzer);
                    LogUtils.info("model download success");
                    DetectCallback callback = initCallback.callback;
                    if (callback != null) {
                        callback.onDownloadSuccess();
                        EditorUtils.logDebugLong("model download time:",
                                System.currentTimeMillis() - initCallback.startTime);
                    }
                } else if (listener != null) {
                    DetectCallback callback = ((EngineInitCallback) listener).callback;
                    if (callback != null) {
                        // 20120 is sent both when the model is absent and when the existence check
                        // itself fails.
                        callback.onError(20120, "Model not exist");
                    }
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                if (listener != null) {
                    // The failure message of the existence check, which may be null, is passed on
                    // as the error text.
                    String msg = exception.getMessage();
                    DetectCallback callback = ((EngineInitCallback) listener).callback;
                    if (callback != null) {
                        callback.onError(20120, msg);
                    }
                }
            }
        });
    }

}
