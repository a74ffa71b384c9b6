/*
 * Runs one pass over the video and audio lanes at a given timeline time, acting on assets that
 * have left the range and starting those that have come into it. For each lane it asks the
 * manager's PreloadSelector for offline assets and calls isReady() on those of the matching type.
 * It then asks for online assets and calls start() on the chosen ones. PreloadManager builds it
 * and either runs it inline or posts it to its preload thread, where the task's class serves as
 * the message token.
 */
package app.render4;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import app.ralvarix.TimelineControl;
import app.util6.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态预加载——不可见资产。
 *
 * <p>根据 mode 释放/准备视频轨与音频轨上的 {@link HVEAsset}。
 */
public final class InvisibleUpdateTask implements Runnable {
    public final PreloadManager manager;
    public final HVETimeLine timeLine;
    public final long time;
    /**
     * Set only by the constructor, and always to 0, so run() takes the video pass and then falls
     * through into the audio pass.
     */
    public final int mode;

    public InvisibleUpdateTask(PreloadManager manager, HVETimeLine timeLine, long time) {
        this.manager = manager;
        this.timeLine = timeLine;
        this.time = time;
        mode = 0;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        // Video lanes are read from the timeline's y field and audio lanes from x().
        List<com.huawei.hms.videoeditor.sdk.lane.c_2> videoLanes = timeLine.y;
        List<HVELane> audioLanes = timeLine.x();
        switch (mode) {
            case 0:
            case 1:
            case 3:
                for (HVELane lane : videoLanes) {
                    // Passing false makes the selector stop each playing TimelineControl asset
                    // that is out of range and return it; only the c_2 assets among them then get
                    // isReady().
                    ArrayList<HVEAsset> offlineAssets = manager.preloadSelector.getOfflineAssets(lane.assets, time, false);
                    for (HVEAsset asset : offlineAssets) {
                        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                            LogUtils.logWarning("Video-->audio offline = " + asset.path + "/" + time);
                            ((TimelineControl) asset).isReady();
                        }
                    }
                    // With false, online means inside the preload window and not yet isPlaying(),
                    // so start() is only called on idle assets.
                    ArrayList<HVEAsset> onlineAssets = manager.preloadSelector.getOnlineAssets(time, lane.assets, false);
                    for (HVEAsset asset : onlineAssets) {
                        if (asset instanceof TimelineControl) {
                            LogUtils.logWarning("Video-->audio prepare = " + asset.path + "/" + time);
                            ((TimelineControl) asset).start();
                        }
                    }
                }
            // Cases 0, 1 and 3 have no break, so after the video lanes they continue here; every
            // mode ends with the audio lanes.
            default:
                for (HVELane lane : audioLanes) {
                    List<HVEAsset> offlineAssets = manager.preloadSelector.getOfflineAssets(lane.assets, time, false);
                    for (HVEAsset asset : offlineAssets) {
                        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.a_2) {
                            LogUtils.logWarning("Audio-->audio offline = " + asset.path);
                            ((TimelineControl) asset).isReady();
                        }
                    }
                    List<HVEAsset> onlineAssets = manager.preloadSelector.getOnlineAssets(time, lane.assets, false);
                    for (HVEAsset asset : onlineAssets) {
                        boolean shouldStart = false;
                        // Modes 2 and 3 start only a_2 assets whose Y field equals 100; mode 0
                        // starts any TimelineControl asset; mode 1 starts nothing on audio lanes.
                        if (mode == 2 || mode == 3) {
                            if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.a_2) {
                                LogUtils.logWarning("Audio-->audio prepare = " + asset.path);
                                if (((com.huawei.hms.videoeditor.sdk.asset.a_2) asset).Y == 100) {
                                    shouldStart = true;
                                }
                            }
                        } else if (mode == 0 && asset instanceof TimelineControl) {
                            LogUtils.logWarning("Audio-->audio prepare = " + asset.path);
                            shouldStart = true;
                        }
                        if (shouldStart) {
                            ((TimelineControl) asset).start();
                        }
                    }
                }
                break;
        }
        long cost = System.currentTimeMillis() - startTime;
        // A pass over 40 ms is only logged; the work is not cut short.
        if (cost > 40L) {
            LogUtils.logWarning("dynamic invisible(" + time + ") timeout, cost is: " + cost);
        }
    }
}
