/*
 * Runs one thumbnail lookup as a Runnable: run passes the stored path, size and start time to a
 * new FrameCache's extractThumbnails, and reports failure code 0 to the listener when that throws
 * IOException.
 */
package media.pipeline;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import time.EditorUtils;

import java.io.IOException;

public final class CacheTask implements Runnable {
    public final HuaweiVideoEditor.ThumbnailListener listener;
    public final String path;
    public final int width;
    public final int height;
    public final long startTime;

    public CacheTask(String path, int width, int height, long startTime, String str2, HuaweiVideoEditor.ThumbnailListener listener) {
        this.path = path;
        this.width = width;
        this.height = height;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            new FrameCache().extractThumbnails(this.path, this.width, this.height, this.startTime, this.listener);
        } catch (IOException e) {
            EditorUtils.logException(e, EditorUtils.newBuilder("IOException :"));
            // A null listener is allowed; the failure is then only logged.
            HuaweiVideoEditor.ThumbnailListener listener = this.listener;
            if (listener != null) {
                listener.onFailed(0);
            }
        }
    }
}
