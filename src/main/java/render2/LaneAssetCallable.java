/*
 * Crops audio from a lane over a time range as a Callable. call() looks up the lane's assets at
 * startTime, and if the chosen asset is a TimelineControl and the task is enabled, it returns that
 * asset's cropRange from startTime to endTime.
 */
package render2;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import app.ralvarix.TimelineControl;
import audio2.AudioPackage;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LaneAssetCallable implements Callable<AudioPackage> {

    public final HVELane lane;
    /**
     * 截取位置
     */
    public final long startTime;
    public final long endTime;
    public final boolean enabled;
    public final int assetType;

    public LaneAssetCallable(HVELane lane, long startTime, long endTime, boolean enabled) {
        this.lane = lane;
        this.startTime = startTime;
        this.endTime = endTime;
        this.enabled = enabled;
        this.assetType = 0;
    }

    @Override
    public AudioPackage call() {
        AudioPackage pkg = null;
        // Both bounds are startTime, so the lookup asks for assets at that instant; when exactly
        // two come back, the second one is used.
        ArrayList<HVEAsset> assets = lane.findAssets(lane.assets, startTime, startTime);
        if (!assets.isEmpty()) {
            HVEAsset asset = assets.size() == 2 ? assets.get(1) : assets.get(0);
            if ((asset instanceof TimelineControl) && (assetType == 0 || assetType == 1 || assetType == 3) && enabled) {
                pkg = ((TimelineControl) asset).cropRange(startTime, endTime);
            }
        }
        // A missing package, or one with no frames, yields null rather than an empty package.
        if (null == pkg || null == pkg.frames || pkg.frames.size() <= 0) {
            return null;
        }
        return pkg;
    }
}
