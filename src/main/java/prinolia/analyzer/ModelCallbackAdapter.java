/*
 * Download listener handed to downloadModel. Its constructor keeps no reference to the callback.
 */
package prinolia.analyzer;

import ai.model.ModelDownloadListener;

public final class ModelCallbackAdapter implements ModelDownloadListener {
    public ModelCallbackAdapter(PrinoLiaAnalyzerFactory.LoadCallback callback) {
    }
}
