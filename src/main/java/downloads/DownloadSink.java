/*
 * Unlike DownloadListener, completion hands over the resulting File and may throw IOException, so
 * the sink can work on the file when the download ends.
 */
package downloads;

import java.io.File;
import java.io.IOException;

/**
 * Hears a material download: its progress, the file or folder it gave, or its error.
 */
public interface DownloadSink {
    void onDownloadProgress(int progress);

    void onDownloadCompleted(File file) throws IOException;

    void onDownloadError(Exception exception);
}
