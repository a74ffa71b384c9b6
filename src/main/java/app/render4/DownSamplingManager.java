/*
 * Picks a result code for a video from its size, its frame rate and whether a down-sampled file
 * already exists. It also keeps a static map of per-path entries whose latches are released on
 * removal. MediaExtractor is opened only when the cheaper checks have not already returned.
 */
package app.render4;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Pair;

import com.google.common.math.f_2;
import app.util6.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 降采样管理类
 */
public final class DownSamplingManager {
    /**
     * Accessed under the monitor of samplerLock; the contents of that map are not used here.
     */
    public static final HashMap<String, DownSamplerEntry> samplerMap = new HashMap<>();
    public static final HashMap<String, Object> samplerLock = new HashMap<>();

    /**
     * 是否需要降采样
     *
     * @param width    视频宽
     * @param height   视频高
     * @param filePath 视频文件地址
     * @return downSamplingState
     */
    public static int getDownSamplingType(int width, int height, String filePath) {
        // Results: -1 for a non-positive size, 2 when a down-sampled file exists, 0 when the frame
        // rate is above 50 or the target size differs, else 1.
        if (width <= 0 || height <= 0) {
            return -1;
        }
        if (!downsample.DownSamplingManager.getDownSamplingFile(filePath).isEmpty()) {
            return 2;
        }
        int frameRate = -1;
        MediaExtractor mediaExtractor = new MediaExtractor();
        f_2.r("DownSamplingManager");
        try {
            mediaExtractor.setDataSource(filePath);
            // 循环遍历媒体轨道并选择视频轨道
            int trackCount = mediaExtractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                if (mediaFormat.containsKey(MediaFormat.KEY_MIME)) {
                    String mediaTrack = mediaFormat.getString(MediaFormat.KEY_MIME);
                    // Only the first track whose MIME contains video/ is read; the loop stops
                    // there even when that track has no frame-rate key.
                    if (mediaTrack.contains("video/")) {
                        if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            frameRate = readFrameRate(mediaFormat, MediaFormat.KEY_FRAME_RATE);
                        } else if (mediaFormat.containsKey("video-framerate")) {
                            frameRate = readFrameRate(mediaFormat, "video-framerate");
                        }
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // A read failure leaves frameRate at -1, which is not above 50, so the size check
            // alone decides.
            LogUtils.e("getVideoFrameRate " + e);
        } finally {
            mediaExtractor.release();
            f_2.s("DownSamplingManager");
        }
        if (frameRate > 50) {
            return 0;
        }
        Pair<Integer, Integer> size = downsample.DownSamplingManager.calculateTargetSize(width, height);
        int newW = size.first;
        int newH = size.second;
        // At 30 fps the result is 1 only when calculateTargetSize returns the input size
        // unchanged.
        if (width != newW || height != newH) {
            return 0;
        }
        return 1;
    }

    public static int readFrameRate(MediaFormat format, String key) {
        try {
            return format.getInteger(key);
        } catch (ClassCastException e) {
            // getInteger throws ClassCastException when the key holds a float, and the fallback
            // truncates, so 29.97 becomes 29.
            return (int) format.getFloat(key);
        }
    }

    /**
     * 降采样管理器移除
     *
     * @param path 原文件路径
     */
    public static void removeDownSampler(String path) {
        DownSamplerEntry remove;
        synchronized (samplerLock) {
            remove = samplerMap.get(path);
            samplerMap.remove(path);
            LogUtils.w("removeDownSampler DOWN_SAMPLER_MAP size " + samplerMap.size());
        }
        // Counted down outside the lock, and only when the path had an entry. latch must already
        // be set, since it is not null-checked.
        if (remove != null) {
            remove.latch.countDown();
        }
    }

    public interface SamplingListener {
        void onSamplingStart(int position);

        void onSamplingEnd(int position);
    }

    public static final class DownSamplerEntry {
        public downsample.DownSamplingManager source;
        public CountDownLatch latch;

        public DownSamplerEntry() {}

        public DownSamplerEntry(int i) {}
    }
}
