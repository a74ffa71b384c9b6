/*
 * Creates the analyzer once a model download succeeds and hands it to the loader's callback,
 * calling onLoaded before onFinished.
 */
package app.timelapse;

import app.task2.OnSuccessListener;
import logging.Logger2;

public final class DownloadSuccessListener implements OnSuccessListener {
    public final ModelLoader callback;
    public final ModelLoader.Callback2 cb;
    public final DetectParams config;

    public DownloadSuccessListener(ModelLoader.Callback2 callback, ModelLoader modelLoader, DetectParams config) {
        this.callback = modelLoader;
        this.cb = callback;
        this.config = config;
    }

    @Override
    public final void onSuccess(Object result) {
        Logger2.debug("download model success");
        // Unlike the failure path, no analyzer is created when the callback is null; only an error
        // is logged.
        if (this.cb != null) {
            AlveLorAnalyzer tmp = AlveLorAnalyzer.create(this.callback.options, this.config);
            this.cb.onLoaded(tmp);
            this.cb.onFinished();
            return;
        }
        Logger2.error("callback is null");
    }
}
