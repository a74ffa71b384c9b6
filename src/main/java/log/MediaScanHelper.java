/*
 * Asks the platform media scanner to scan a set of file paths. The constructor connects
 * immediately, onMediaScannerConnected starts the scan, and the first onScanCompleted disconnects
 * and drops the connection. The context is held weakly: if it has been collected by the time the
 * connection is made, no scan starts.
 */
package log;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.lang.ref.WeakReference;

public final class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection connection;
    public final WeakReference<Context> contextRef;
    public final String[] paths;

    public MediaScanHelper(Context context, String[] paths) {
        this.contextRef = new WeakReference<>(context);
        this.connection = new MediaScannerConnection(this.contextRef.get(), this);
        // paths is assigned before connect(), because the connected callback reads it.
        this.paths = paths;
        this.connection.connect();
    }

    @Override
    public final void onMediaScannerConnected() {
        Context context = this.contextRef.get();
        if (context != null) {
            MediaScannerConnection.scanFile(context, this.paths, null, this);
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // With several paths, scanFile reports each file separately. The null check lets only the
        // first report disconnect; later reports find the connection already gone.
        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
        }
    }
}
