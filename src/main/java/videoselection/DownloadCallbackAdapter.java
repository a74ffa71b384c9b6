/*
 * Download listener handed to the model manager, and it keeps no state.
 */
package videoselection;

import ai.model.ModelDownloadListener;

public final class DownloadCallbackAdapter implements ModelDownloadListener {

    public DownloadCallbackAdapter(ModelDownloader.DownloadCallback downloadCallback) {
    }
}
