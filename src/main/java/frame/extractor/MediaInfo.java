/*
 * Holds a video file's metadata, filled in two passes. readMetadata runs from a
 * MediaMetadataRetriever on the constructing thread, then FrameExtractor's background task reads
 * the track format and scans I-frames. -1 and an empty mimeType mark a value as unknown, and each
 * pass fills only unknown fields. Getters return a known value at once; otherwise they block on
 * formatLatch or durationLatch for up to 500 ms, or the caller's timeout for width. They then
 * return whatever is set, which may still be -1 or empty.
 */
package frame.extractor;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util6.LogUtils;

public final class MediaInfo {

    public final String path;

    /**
     * Released once FrameExtractor.readVideoFormat finishes, or when the background task fails to
     * open the file.
     */
    public final CountDownLatch formatLatch = new CountDownLatch(1);
    /**
     * Released early if readVideoFormat already knows the duration, otherwise after the I-frame
     * scan.
     */
    public final CountDownLatch durationLatch = new CountDownLatch(1);
    public String mimeType = "";
    public int width = -1;
    public int height = -1;
    public int displayWidth = -1;
    public int displayHeight = -1;
    public int rotation = -1;
    public long durationMs = -1;
    public int frameRate = -1;

    public MediaInfo(String path) {
        this.path = path;
    }

    public final void readMetadata(MediaMetadataRetriever mediaMetadataRetriever) {
        // A key is only queried while its field is unknown; otherwise "" is used so the matching
        // parse below is skipped.
        String mime = TextUtils.isEmpty(mimeType) ? mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) : "";
        String width1 = width < 0 ? mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) : "";
        String height1 = height < 0 ? mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) : "";
        String duration = durationMs < 0 ? mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) : "";
        String rotation = this.rotation < 0 ? mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION) : "";
        String frameRate1 = frameRate < 0 ? mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE) : "";
        // The frame count is fetched only as a fallback source for the frame rate.
        String frameCount = frameRate < 0 ? mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT) : "";
        if (!TextUtils.isEmpty(mime)) {
            mimeType = mime;
        }
        if (!TextUtils.isEmpty(width1)) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value. The
            // FrameExtractor constructor catches it, leaving later fields unknown.
            width = Integer.parseInt(width1);
        }
        if (!TextUtils.isEmpty(height1)) {
            height = Integer.parseInt(height1);
        }
        if (!TextUtils.isEmpty(duration)) {
            durationMs = Long.parseLong(duration);
        }
        if (!TextUtils.isEmpty(rotation)) {
            this.rotation = Integer.parseInt(rotation);
        }
        if (!TextUtils.isEmpty(frameRate1)) {
            // Truncated toward zero, e.g. a capture rate of 29.97 becomes 29.
            frameRate = (int) Float.parseFloat(frameRate1);
        }
        // derive the frame rate from the frame count and the duration
        if (frameRate < 0 && !TextUtils.isEmpty(frameCount) && durationMs > 0) {
            // Frames per second equals 1000 × frames / milliseconds, e.g. 300 frames over 10000 ms
            // gives 30. durationMs > 0 guards against division by zero.
            frameRate = (int) ((1000 * Long.parseLong(frameCount)) / durationMs);
        }
    }

    /**
     * When unknown, this waits up to 500 ms for durationLatch. On timeout or interrupt it returns
     * the current value, which may still be -1.
     */
    public final long getDurationMs() {
        if (durationMs >= 0) {
            return durationMs;
        }
        try {
            if (!durationLatch.await(500, TimeUnit.MILLISECONDS)) {
                LogUtils.warn("getDurationMs Await Failed");
            }
        } catch (InterruptedException e) {
            LogUtils.error("getDurationMs err=" + e.getMessage());
        }
        return durationMs;
    }

    /**
     * Only waits for the format pass; callers read frameRate directly afterwards, and it may still
     * be -1.
     */
    public final void waitForFrameRate() {
        if (frameRate > 0) {
            return;
        }
        try {
            if (!formatLatch.await(500, TimeUnit.MILLISECONDS)) {
                LogUtils.warn("getFrameRate Await Failed");
            }
        } catch (InterruptedException e) {
            LogUtils.error("getFrameRate err=" + e.getMessage());
        }
    }

    public final int getHeight() {
        if (height > 0) {
            return height;
        }
        try {
            if (!formatLatch.await(500, TimeUnit.MILLISECONDS)) {
                LogUtils.warn("getHeight Await Failed");
            }
        } catch (InterruptedException e) {
            LogUtils.error("getHeight err=" + e.getMessage());
        }
        return height;
    }

    public final String getMimeType() {
        if (!TextUtils.isEmpty(mimeType)) {
            return mimeType;
        }
        try {
            if (!formatLatch.await(500, TimeUnit.MILLISECONDS)) {
                LogUtils.warn("getMineType Await Failed");
            }
        } catch (InterruptedException e) {
            LogUtils.error("getMineType err=" + e.getMessage());
        }
        return mimeType;
    }

    /**
     * Only a positive rotation returns at once, so a 0 rotation still waits up to 500 ms on
     * formatLatch if it has not been released.
     */
    public final int getRotation() {
        if (rotation > 0) {
            return rotation;
        }
        try {
            if (!formatLatch.await(500, TimeUnit.MILLISECONDS)) {
                LogUtils.warn("getRotation Await Failed");
            }
        } catch (InterruptedException e) {
            LogUtils.error("getRotation err=" + e.getMessage());
        }
        return rotation;
    }

    /**
     * The wait is caller-chosen; ExtractorCache passes 2000 ms and treats -1 as a failed parse.
     */
    public final int getWidth(long timeout) {
        if (width > 0) {
            return width;
        }
        try {
            if (!formatLatch.await(timeout, TimeUnit.MILLISECONDS)) {
                LogUtils.warn("getWidth Await Failed");
            }
        } catch (InterruptedException e) {
            LogUtils.error("getWidth err=" + e.getMessage());
        }
        return width;
    }

}
