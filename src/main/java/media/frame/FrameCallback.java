/*
 * Receives progress percentages, a notice through onStart, each decoded pixel buffer with its size
 * and timestamp, and coded errors.
 */
package media.frame;

import java.nio.ByteBuffer;

public interface FrameCallback {
    void onProgress(int progress);
    void onStart(int id, long lastUs, String message);
    void onFrame(ByteBuffer pixels, int width, int height, long presentationTimeUs);
    void onError(int errorCode, String description);
}
