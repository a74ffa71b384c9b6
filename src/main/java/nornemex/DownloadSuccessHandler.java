/*
 * Handles a successful model download: it creates or reuses the cached analyzer, passes it to the
 * listener and reports success with the elapsed time. With no listener it only logs an error.
 */
package nornemex;

import ai.effects.EngineInitCallback;
import app.task2.OnSuccessListener;
import fenrenex.DetectCallback;
import app.util6.LogUtils;
import logging.Logger2;
import time.EditorUtils;

public final class DownloadSuccessHandler implements OnSuccessListener {
    public final ModelLoader.ModelListener listener;
    public final EmptyKey key;
    public final ModelLoader loader;

    public DownloadSuccessHandler(EngineInitCallback listener, ModelLoader loader, EmptyKey key) {
        this.loader = loader;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onSuccess(Object result) {
        Logger2.debug("download model success");
        // Copied into a local so the null check and the later cast apply to the same reference.
        ModelLoader.ModelListener listener = this.listener;
        if (listener != null) {
            // Creation may reuse an analyzer cached for this app id, but it still re-resolves the
            // model path and initializes the engine again.
            FenreNexAnalyzer analyzer = FenreNexAnalyzer.create(this.loader.config, this.key);
            EngineInitCallback initCallback = (EngineInitCallback) listener;
            initCallback.onAnalyzerReady(analyzer);
            LogUtils.info("model download success");
            DetectCallback callback = initCallback.callback;
            if (callback != null) {
                callback.onDownloadSuccess();
                // The elapsed time runs from the callback's startTime to now, in milliseconds.
                EditorUtils.logDebugLong("model download time:", System.currentTimeMillis() - initCallback.startTime);
            }
        }else {
            Logger2.error("callback is null");
        }
    }

}
