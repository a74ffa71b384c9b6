package pelbenix;

import ai.effects.EngineInitCallback2;
import app.task2.OnSuccessListener;
import media.frame.DoneCallback;
import logging.Logger2;

/**
 * After a successful download, creates the analyzer and signals readiness; the download result is
 * ignored.
 */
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
            // An IllegalArgumentException from create is not caught here, and onReady is then not
            // called.
            DaldaViaAnalyzer analyzer = DaldaViaAnalyzer.create(this.holder.config, this.key);
            EngineInitCallback2 engineCallback = (EngineInitCallback2) modelState;
            engineCallback.onEngineReady(analyzer);
            DoneCallback listener = engineCallback.listener;
            if (listener != null) {
                listener.onDone();
            }
        } else {
            Logger2.error("callback is null");
        }
    }
}
