package videoselection;

import ai.model.DownloadListener;

/**
 * The callback argument is not stored, so nothing is forwarded to it.
 */
public final class DownloadCallbackAdapter implements DownloadListener {

    public DownloadCallbackAdapter(ModelDownloader.DownloadCallback downloadCallback) {
    }
}
