/*
 * Holds the outcome of one export. The error constructor leaves uri and path null, and the success
 * constructor sets errorType to -1, so callers test errorType before reading uri or path.
 */
package result;

import android.net.Uri;

/**
 * How an export ended: the file written (its media-store entry and path), or the error type.
 */
public final class ExportResult {
    /** -1 when the export succeeded; else the error type (1 interrupted, 2 failed, 3 no space). */
    public final int errorType;
    public final Uri uri;
    public final String path;

    public ExportResult(int errorType) {
        this.errorType = errorType;
        this.uri = null;
        this.path = null;
    }

    public ExportResult(Uri uri, String path) {
        this.errorType = -1;
        this.uri = uri;
        this.path = path;
    }
}
