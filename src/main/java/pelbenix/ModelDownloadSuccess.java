/*
 * Success handler for a model download. It builds the analyzer from the registry's config and key,
 * hands it to the engine callback, and then signals done; if creation throws, it forwards the
 * error message to the listener instead. The download result itself is ignored. With a null
 * callback it only logs.
 */
package pelbenix;

import ai.effects.EngineInitCallback2;
import app.task2.OnSuccessListener;
import media.frame.DoneCallback;
import logging.Logger2;

public final class ModelDownloadSuccess implements OnSuccessListener {
    public final ModelRegistry.ModelState callback;
    public final ModelRegistry holder;
    public final StatelessKey key;

    public ModelDownloadSuccess(EngineInitCallback2 engineInitCallback2, ModelRegistry modelRegistry, StatelessKey statelessKey) {
        this.holder = modelRegistry;
        this.callback = engineInitCallback2;
        this.key = statelessKey;
    }

    @Override // app.task2.OnSuccessListener
    public final void onSuccess(Object result) {
        Logger2.debug("download model success");
        ModelRegistry.ModelState modelState = this.callback;
        if (modelState != null) {
            // An IllegalArgumentException from create is reported to the listener as an error.
            EngineInitCallback2 engineCallback = (EngineInitCallback2) modelState;
            DaldaViaAnalyzer analyzer;
            try {
                analyzer = DaldaViaAnalyzer.create(this.holder.config, this.key);
            } catch (IllegalArgumentException e) {
                Logger2.error("create analyzer failed");
                if (engineCallback.listener != null) {
                    engineCallback.listener.onError(e.getMessage());
                }
                return;
            }
            // The engine is delivered first, so by the time onDone fires the callback already
            // holds the analyzer.
            engineCallback.onEngineReady(analyzer);
            DoneCallback listener = engineCallback.listener;
            if (listener != null) {
                listener.onDone();
            }
        } else {
            // Nothing is built in this case, so no listener ever hears about the successful
            // download.
            Logger2.error("callback is null");
        }
    }
}
