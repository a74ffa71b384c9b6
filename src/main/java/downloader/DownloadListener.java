/*
 * Callbacks for one download: progress arrives as an int and a failure arrives as the exception
 * itself.
 */
package downloader;

/**
 * Hears a file download: its progress, its end, or its error.
 */
public interface DownloadListener {
    void onProgressUpdate(int progress);

    void onCompleted();

    void onError(Exception exception);
}
