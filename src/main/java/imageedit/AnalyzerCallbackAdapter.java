/*
 * A ModelDownloadListener that keeps no state; its constructor takes a callback but stores
 * nothing.
 */
package imageedit;

import ai.effects.AiFilterManager;
import ai.model.ModelDownloadListener;

public final class AnalyzerCallbackAdapter implements ModelDownloadListener {

    public AnalyzerCallbackAdapter(AiFilterManager.AnalyzerCallback callback) {
    }
}
