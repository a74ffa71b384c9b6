/*
 * Builds per-file video metadata and an index of sync-frame (I-frame) timestamps. The constructor
 * fills MediaInfo from a MediaMetadataRetriever, then dispatches a background task. That task
 * opens a MediaExtractorWrapper, fills missing format fields via readVideoFormat, and walks sync
 * samples from time 0 via loadIFrame. Together they release the two MediaInfo latches so its
 * getters stop waiting. state goes 0, then 1 while the task runs, then 2 when it ends, and
 * checkIFrameBetween uses it to tell "none" from "not indexed yet". iFrames is accessed under
 * iFrames.lock because FrameSeekTask can run loadIFrame from another time concurrently.
 */
package frame.extractor;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.welsalia.common.StringUtils;
import com.huawei.hms.videoeditor.sdk.thread.ThreadManager;
import com.huawei.hms.videoeditor.sdk.util.AssetValidator;

import java.io.IOException;
import java.util.TreeSet;

import collection.FrameIndexSet;
import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;
import time.EditorUtils;
import app.render4.DownSamplingManager;
import app.util6.LogUtils;
import app.util6.MathUtils;

public final class FrameExtractor {
    /**
     * Sorted I-frame times in microseconds; its values are used as a TreeSet and must only be
     * touched under iFrames.lock.
     */
    public final FrameIndexSet iFrames = new FrameIndexSet(2);

    /**
     * 0 before the background task starts, 1 while it runs, 2 after it released its extractor,
     * even on failure.
     */
    public volatile int state = 0;

    /**
     * Compared by ExtractorCache against the file's current modification time to detect a
     * rewritten file.
     */
    public long lastModified = 0;
    public final MediaInfo mediaInfo;

    public FrameExtractor(String path, long lastModified) {
        LogUtils.info("path=" + StringUtils.maskPath(path));
        this.lastModified = lastModified;
        // MediaInfo starts with every field unknown, so readMetadata here and readVideoFormat
        // later each fill only what is still missing.
        mediaInfo = new MediaInfo(path);

        // No metadata is read for an empty path, but the background task below is still scheduled.
        if (TextUtils.isEmpty(path)) {
            LogUtils.warn("loadMediaInfo eror =1203");
        } else {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(path);
                // readMetadata parses strings, so a malformed value throws NumberFormatException.
                // Fields parsed before it keep their values, and the rest stay unknown for
                // readVideoFormat to fill.
                mediaInfo.readMetadata(mediaMetadataRetriever);
            } catch (NumberFormatException error) {
                LogUtils.warn("mediaMetadataRetriever NumberFormatException");
            } catch (IllegalArgumentException error) {
                LogUtils.warn("mediaMetadataRetriever IllegalArgumentException error");
            } finally {
                // release() declares IOException from API 29 on
                try { mediaMetadataRetriever.release(); } catch (IOException ignored) { }
            }
        }

        // read the video format and index the I-frames in the background
        ThreadManager.ThreadDispatcher.INSTANCE.execute("MediaInfoExtractor", () -> {
            state = 1;
            MediaExtractorWrapper extractor = MediaExtractorFactory.create(path);
            try {
                extractor.setDataSource(path);
                readVideoFormat(extractor);
                // Runs after readVideoFormat on the same extractor, so formatLatch is released
                // before the possibly long I-frame walk starts.
                loadIFrame(0, extractor);
            } catch (IOException e) {
                LogUtils.error("MediaInfoExtractor error : " + e.getMessage());
                // An IOException here means neither latch was counted down by the methods above,
                // so both are released to let waiters return. An extra countDown on a released
                // latch has no effect.
                mediaInfo.formatLatch.countDown();
                mediaInfo.durationLatch.countDown();
            } finally {
                extractor.release();
                state = 2;
            }
        });
    }

    /**
     * Returns 0 on success and -1 on an IOException. A passed extractor is used and left open;
     * with null, one is created here and released in finally.
     */
    public final int loadIFrame(long seekToUs, MediaExtractorWrapper mediaExtractor) {
        long startExtract = System.currentTimeMillis();
        String path = mediaInfo.path;
        if (TextUtils.isEmpty(path)) {
            LogUtils.warn("loadIFrameInternal eror =1203");
            return 1203;
        }
        MediaExtractorWrapper extractor = mediaExtractor;
        try {
            if (mediaExtractor == null) {
                extractor = MediaExtractorFactory.create(path);
                extractor.setDataSource(path);
            }
            // From 0 the scan starts at the closest sync sample. Otherwise it seeks to the
            // previous sync sample, so the I-frame at or before seekToUs is also recorded.
            if (seekToUs == 0) {
                extractor.seekTo(MediaExtractor.SEEK_TO_CLOSEST_SYNC, 0);
            } else {
                extractor.seekTo(MediaExtractor.SEEK_TO_PREVIOUS_SYNC, seekToUs);
            }
            long lastIFrameTimeUs = 0;
            while (true) {
                long timeUs = extractor.getSampleTime();
                if (timeUs < 0) break;
                // The running maximum keeps the next search moving forward even if the extractor
                // reports an earlier time.
                lastIFrameTimeUs = Math.max(lastIFrameTimeUs, timeUs);
                iFrames.add(timeUs);
                boolean success = seekNextIFrame(lastIFrameTimeUs, extractor);
                // seekNextIFrame returns false at end of stream or after its retries are
                // exhausted, ending the walk.
                if (!success) break;
            }
            // This only measures duration when neither metadata nor the track format supplied one.
            readDurationFromIFrames(extractor);
            return 0;
        } catch (IOException e) {
            LogUtils.error("loadIFrameNoBlock Error : " + e.getMessage());
            return -1;
        } finally {
            // only an extractor opened here is released here
            if (mediaExtractor == null) {
                extractor.release();
            }
            // Counted down in finally so getDurationMs waiters are released even when indexing
            // fails.
            mediaInfo.durationLatch.countDown();
            long cost = System.currentTimeMillis() - startExtract;
            int size;
            synchronized (iFrames.lock) {
                size = ((TreeSet) iFrames.values).size();
            }
            LogUtils.info("loadIFrameNoBlock cost " + cost + " IframeSize: " + size);
        }
    }

    /**
     * Scans forward sample by sample from the last indexed I-frame and records the last sample's
     * start time as the duration. For example, a last sample at 9,966,666 µs gives durationMs
     * 9966. It returns early if the duration is already known or no I-frame was indexed.
     */
    public final void readDurationFromIFrames(MediaExtractorWrapper extractor) {
        if (mediaInfo.durationMs >= 0) {
            return;
        }
        Object lastIFrame;
        synchronized (iFrames.lock) {
            if (((TreeSet) iFrames.values).isEmpty()) {
                return;
            }
            lastIFrame = ((TreeSet) iFrames.values).last();
        }
        extractor.seekTo(MediaExtractor.SEEK_TO_CLOSEST_SYNC, (Long) lastIFrame);
        long lastIFrameTimeUs = 0;
        while (true) {
            long timeUs = extractor.getSampleTime();
            if (timeUs < 0) break;
            lastIFrameTimeUs = Math.max(lastIFrameTimeUs, timeUs);
            extractor.advance();
        }
        mediaInfo.durationMs = lastIFrameTimeUs / 1000;
    }

    /**
     * Copies fields from the video track's MediaFormat into MediaInfo, only where the field is
     * still at its unknown value (-1 or empty). It then derives the display size from rotation or
     * the display-width and display-height keys.
     */
    public final void readVideoFormat(MediaExtractorWrapper extractor) {
        MediaFormat videoFormat = AssetValidator.getTrackFormat(extractor, "video/", true);
        MediaInfo info = mediaInfo;
        if (videoFormat == null) {
            LogUtils.error("VideoFormat Is Null");
        } else {
            MediaFormat mediaFormat = videoFormat;

            if (TextUtils.isEmpty(info.mimeType) && mediaFormat.containsKey(MediaFormat.KEY_MIME)) {
                info.mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
            }
            if (info.width < 0 && mediaFormat.containsKey(MediaFormat.KEY_WIDTH)) {
                info.width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            }
            if (info.height < 0 && mediaFormat.containsKey(MediaFormat.KEY_HEIGHT)) {
                info.height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            }
            if (info.durationMs < 0 && mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                // KEY_DURATION is in microseconds; dividing by 1000 stores milliseconds, e.g.
                // 10,000,000 becomes 10000.
                info.durationMs = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
            }
            if (info.rotation < 0 && (mediaFormat.containsKey(MediaFormat.KEY_ROTATION) || mediaFormat.containsKey("rotation-degrees"))) {
                info.rotation = mediaFormat.getInteger("rotation-degrees");
            }
            if (info.frameRate < 0) {
                if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    info.frameRate = DownSamplingManager.readFrameRate(mediaFormat, MediaFormat.KEY_FRAME_RATE);
                } else if (mediaFormat.containsKey("video-framerate")) {
                    info.frameRate = DownSamplingManager.readFrameRate(mediaFormat, "video-framerate");
                }
            }

            int realWidth = info.width;
            int realHeight = info.height;
            int rotation = info.rotation;
            // With a known rotation, 90 and 270 swap the sides, e.g. 1920x1080 at 90 degrees
            // displays as 1080x1920.
            if (rotation >= 0) {
                if (rotation != 90 && rotation != 270) {
                    info.displayWidth = realWidth;
                    info.displayHeight = realHeight;
                } else {
                    info.displayWidth = realHeight;
                    info.displayHeight = realWidth;
                }
            } else {
                // With no rotation found, rotation becomes 0, and the display size comes from the
                // display-width and display-height keys, falling back to the coded size.
                info.rotation = 0;
                if (mediaFormat.containsKey("display-width")) {
                    realWidth = mediaFormat.getInteger("display-width");
                }
                info.displayWidth = realWidth;
                if (mediaFormat.containsKey("display-height")) {
                    info.displayHeight = mediaFormat.getInteger("display-height");
                } else {
                    info.displayHeight = realHeight;
                }
                // keep the display aspect ratio within the coded size
                if (info.displayHeight != info.height || info.displayWidth != info.width) {
                    float w = MathUtils.divide(info.displayWidth, info.displayHeight);
                    int tempW = (int) (realHeight * w);
                    if (tempW <= info.width) {
                        info.displayWidth = tempW;
                        info.displayHeight = realHeight;
                    } else {
                        info.displayWidth = info.width;
                        info.displayHeight = (int) (info.width / w);
                    }
                }
            }
        }
        // Released even when no video track was found, so format getters stop waiting.
        info.formatLatch.countDown();
        // If the duration is already known, getDurationMs need not wait for the I-frame scan to
        // finish.
        if (info.durationMs >= 0) {
            info.durationLatch.countDown();
        }
    }

    /**
     * First looks 5000 µs past lastFoundTime for the next sync sample and succeeds if it lies
     * later. A negative sample time means end of stream. Otherwise it retries 31 times (retryTimes
     * 1 to 31), each time 1 s further: +1 s, +2 s, and so on up to +31 s.
     */
    public final boolean seekNextIFrame(long lastFoundTime, MediaExtractorWrapper mediaExtractor) {
        mediaExtractor.seekTo(MediaExtractor.SEEK_TO_NEXT_SYNC, lastFoundTime + 5000);
        if (mediaExtractor.getSampleTime() > lastFoundTime) return true;
        if (mediaExtractor.getSampleTime() < 0) {
            EditorUtils.newBuilder("seekNextIFrame exit ").append(mediaExtractor.getSampleTime());
            return false;
        }
        int retryTimes = 0;
        while (retryTimes <= 30) {
            retryTimes++;
            mediaExtractor.seekTo(MediaExtractor.SEEK_TO_NEXT_SYNC, lastFoundTime + 1000000L * retryTimes);
            if (mediaExtractor.getSampleTime() < 0) {
                EditorUtils.newBuilder("seekNextIFrame exit ").append(mediaExtractor.getSampleTime());
                return false;
            }
            if (mediaExtractor.getSampleTime() > lastFoundTime) {
                LogUtils.info("seekNextIFrame ok " + mediaExtractor.getSampleTime() + ", retryTimes=" + retryTimes);
                return true;
            }
        }
        LogUtils.info("seekNextIFrame failed with 30 times" + " " + mediaInfo.path);
        return false;
    }

    // 1: an I-frame lies strictly between both times, 0: none and indexing is done, -1: not known yet
    public final int checkIFrameBetween(long leftTimeUs, long rightTimeUs) {
        // Equal times enclose nothing, so 0 is returned without consulting state.
        if (leftTimeUs == rightTimeUs) {
            return 0;
        }
        final long left = Math.min(leftTimeUs, rightTimeUs);
        final long right = Math.max(leftTimeUs, rightTimeUs);
        boolean empty;
        synchronized (iFrames.lock) {
            // Both bounds are exclusive. With index {0, 2000000}, the query (0, 2000000) finds
            // nothing, but (0, 3000000) returns 1.
            empty = ((TreeSet) iFrames.values).subSet(left, false, right, false).isEmpty();
        }
        if (!empty) {
            return 1;
        }
        // "None" is only definite after the background task finished with a non-empty index. An
        // empty index, even at state 2, is reported as -1.
        if (state == 2) {
            boolean noIFrames;
            synchronized (iFrames.lock) {
                noIFrames = ((TreeSet) iFrames.values).isEmpty();
            }
            if (!noIFrames) {
                return 0;
            }
        }
        return -1;
    }

    public final MediaInfo getMediaInfo() {
        return mediaInfo;
    }

}
