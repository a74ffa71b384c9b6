package app.render4;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import app.ralvarix.TimelineControl;
import app.util6.LogUtils;
import time.EditorUtils;
import frame.extractor.ExtractorCache;
import frame.extractor.FrameExtractor;
import collection.FrameIndexSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预加载资产筛选类
 */
public final class PreloadSelector {
    /**
     * Both defaults are replaced by refreshWindows, which the constructor calls.
     */
    public long windowMs = 1500L;
    public long tailMs = 0L;
    /**
     * Set by PreloadManager.setScrubbing; while true, getPreloadWindow returns windowMs as it
     * stands.
     */
    public boolean seeking = false;
    public final WeakReference<HuaweiVideoEditor> editorRef;

    // 在 Preload 资产时候根据不同的 固定时长/I帧距离 选择不同的时长
    public final long getPreloadWindow(HVEAsset asset) {
        if (EditorUtils.hasQcomEncoder() || seeking) {
            return windowMs;
        }
        long preloadWindow = windowMs;
        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
            FrameExtractor extractor = ExtractorCache.Holder.INSTANCE.getExtractor(asset.path);
            long start = asset.s(asset.startTime, asset.startOffset);
            long timeInUs = start * 1000L;

            // 不可用，直接用默认
            if (extractor == null) {
                return preloadWindow;
            }
            long gap = -1L; // -1 = 无可用 I 帧

            if (timeInUs <= 0L) {
                gap = 0L;
            } else {
                // 取不晚于当前时间的最近 I 帧
                FrameIndexSet frames = extractor.iFrames;
                Long key = timeInUs;
                Object found;
                synchronized (frames.lock) {
                    // floor gives the greatest I-frame key not above the start; when no such key
                    // exists, gap stays at -1.
                    found = ((TreeSet) frames.values).floor(key);
                }
                Long floor = (Long) found;
                if (floor != null) {
                    gap = timeInUs - floor;
                }
            }

            // gap < 0 表示没有可用的 I 帧，保持默认窗口
            if (gap >= 0L) {
                if (gap < 200L * 1000L) {
                    return 400L;
                } else if (gap < 400L * 1000L) {
                    return 600L;
                } else if (gap < 900L * 1000L) {
                    return 900L;
                }
            }
            preloadWindow = windowMs;
        }
        return preloadWindow;
    }

    public final ArrayList<HVEAsset> getOnlineAssets(long time, CopyOnWriteArrayList assets, boolean musicPlaying) {
        HuaweiVideoEditor editor = editorRef.get();
        if (editor == null) {
            LogUtils.logInfo("getOnlineAssets editor is null");
            // Returns null, not an empty list, when the editor has been collected.
            return null;
        }
        ArrayList<HVEAsset> assetList = new ArrayList<>();
        Iterator i = assets.iterator();
        while (i.hasNext()) {
            HVEAsset next = (HVEAsset) i.next();
            long startTime1 = next.startTime;
            long endTime = next.endTime;
            long windowMs = this.getPreloadWindow(next);
            // When editor.y is set, the window is zero for every asset.
            if (editor.y) {
                LogUtils.logWarning("getBitmapAtSelectedTime no need preload");
                windowMs = 0L;
            }
            // Keeps assets with endTime >= time and startTime <= time + window; with time 1000 and
            // a window of 400, a start of 1400 passes and 1401 does not.
            if (endTime < time || startTime1 > time + windowMs) {
                continue;
            }
            boolean isPlaying = false;
            // When musicPlaying is true, activity is judged by the d_2 O flag; when false, by
            // isPlaying(). Assets of neither type count as idle, and only idle ones are returned.
            if (musicPlaying) {
                if (next instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                    isPlaying = ((com.huawei.hms.videoeditor.sdk.asset.d_2) next).O;
                }
            } else if (next instanceof TimelineControl) {
                isPlaying = ((TimelineControl) next).isPlaying();
            }
            if (!isPlaying) {
                assetList.add(next);
            }
        }
        return assetList;
    }

    public final ArrayList<HVEAsset> getOfflineAssets(CopyOnWriteArrayList assets, long time, boolean musicPlaying) {
        ArrayList<HVEAsset> assetList = new ArrayList<>();
        Iterator i = assets.iterator();
        while (i.hasNext()) {
            HVEAsset next = (HVEAsset) i.next();
            long startTime = next.startTime;
            long endTime = next.endTime;
            long windowMs = this.getPreloadWindow(next);
            // Matches assets that neither cover time, nor start within the window after it, nor
            // ended within tailMs before it: with end 1000 and tail 250, time 1250 still keeps the
            // asset and time 1251 matches.
            if ((time < startTime || time > endTime)
                    && (startTime <= time || startTime > time + windowMs)
                    && (endTime >= time || endTime + tailMs < time)) {
                boolean isPlaying = false;
                // With musicPlaying false, a playing TimelineControl asset is stopped here and
                // returned; with true, d_2 assets with O set are returned without being stopped.
                // Inactive assets are never returned.
                if (!musicPlaying) {
                    if (next instanceof TimelineControl) {
                        isPlaying = ((TimelineControl) next).isPlaying();
                        if (isPlaying) {
                            // 在此处停止 offline资源
                            ((TimelineControl) next).stop();
                        }
                    }
                } else if (next instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                    isPlaying = ((com.huawei.hms.videoeditor.sdk.asset.d_2) next).O;
                }
                if (isPlaying) {
                    assetList.add(next);
                }
            }
        }
        return assetList;
    }

    public PreloadSelector(HuaweiVideoEditor editor) {
        editorRef = new WeakReference<>(editor);
        refreshWindows();
    }

    /**
     * 按设备类型重新设置预加载窗口 windowMs 与尾部保留时长 tailMs。
     * 由 PreloadManager.setScrubbing() 在停止拖拽时调用。
     */
    public final void refreshWindows() {
        long tail;
        // Qcom devices get a 2000 ms window and a 100 ms tail; other devices get 1500 ms and 250
        // ms.
        if (EditorUtils.hasQcomEncoder()) {
            this.windowMs = 2000L;
            tail = 100L;
        } else {
            this.windowMs = 1500L;
            tail = 250L;
        }
        this.tailMs = tail;
    }
}
