/*
 * Handles a finished model download. When a callback is present, it creates an analyzer from the
 * loader's context and the shared static config, then signals onAnalyzerReady followed by
 * onComplete.
 */
package peltarel;

import logging.Logger2;
import app.task2.OnSuccessListener;

public final class DownloadSuccessCallback implements OnSuccessListener {

    public final PeltaRelLoader loader;

    public final PeltaRelLoader.LoadCallback callback;

    public final PeltaRelConfig config = PeltaRelLoader.config;

    public DownloadSuccessCallback(PeltaRelLoader.LoadCallback callback, PeltaRelLoader peltaRelLoader) {
        this.loader = peltaRelLoader;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        Logger2.debug("download model success");
        PeltaRelLoader.LoadCallback callback = this.callback;
        if (callback != null) {
            // An IllegalArgumentException thrown by create when the model path can't be resolved
            // is not caught here.
            callback.onAnalyzerReady(PeltaRelAnalyzer.create(this.loader.appContextHolder, this.config));
            callback.onComplete();
        } else {
            Logger2.warn("callback is null");
        }
    }
}
