/*
 * Listener for the download call; it holds no state or methods.
 */
package peltarel;

import ai.model.ModelDownloadListener;

public final class ModelLoadListener implements ModelDownloadListener {
    public ModelLoadListener(PeltaRelLoader.LoadCallback loadCallback) {
    }
}
