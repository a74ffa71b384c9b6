/*
 * Success handler for the model download. It builds a PrinoLiaAnalyzer from the factory's context
 * holder and the options, then calls onAnalyzerReady before onLoadFinished. The Boolean result is
 * not inspected, so any success counts as ready. With no callback it only logs an error and no
 * analyzer is created.
 */
package prinolia.analyzer;

import app.task2.OnSuccessListener;
import logging.Logger2;

public final class ModelDownloadSuccessListener implements OnSuccessListener<Boolean> {
    public final PrinoLiaAnalyzerFactory factory;
    public final PrinoLiaAnalyzerFactory.LoadCallback callback;
    public final AnalyzerOptions options;

    @Override
    public final void onSuccess(Boolean result) {
        Logger2.info("download model success");
        if (this.callback != null) {
            this.callback.onAnalyzerReady(PrinoLiaAnalyzer.create(this.factory.config, this.options));
            this.callback.onLoadFinished();
            return;
        }
        Logger2.error("callback is null");
    }

    public ModelDownloadSuccessListener(PrinoLiaAnalyzerFactory.LoadCallback callback, PrinoLiaAnalyzerFactory prinoLiaAnalyzerFactory,
                                        AnalyzerOptions options) {
        this.factory = prinoLiaAnalyzerFactory;
        this.callback = callback;
        this.options = options;
    }
}
