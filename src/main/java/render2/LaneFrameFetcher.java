package render2;

import audio2.AudioPackage;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import java.util.concurrent.Callable;

/**
 * Fetches the audio data of the first matching asset on the lane at the given time range.
 */
public final class LaneFrameFetcher implements Callable {
    public final HVELane lane;
    public final int assetType;
    public final long startTime;
    public final long endTime;

    public LaneFrameFetcher(HVELane lane, long startTime, long endTime, boolean mute) {
        this.lane = lane;
        this.startTime = startTime;
        this.endTime = endTime;
        assetType = 0;
    }

    /**
     * Obtain the audio data of the first matching asset on the lane.
     *
     * @return the audio package, or null when there is none or it has no frames.
     */
    @Override
    public Object call() {
        long startTime = this.startTime;
        AudioPackage audioPackage = null;

        // Get the assets on the lane at the start time.
        for (Object item : lane.findAssets(lane.assets, startTime, startTime)) {
            HVEAsset hveAsset = (HVEAsset) item;
            // Pick the asset according to the asset type passed in.
            if (assetType == 2 || assetType == 3) {
                if (hveAsset instanceof com.huawei.hms.videoeditor.sdk.asset.a_2) {
                    com.huawei.hms.videoeditor.sdk.asset.a_2 va = (com.huawei.hms.videoeditor.sdk.asset.a_2) hveAsset;
                    if (va.Y == 100) {
                        audioPackage = va.a(startTime, endTime);
                        break;
                    }
                }
            } else if (assetType == 0) {
                if (hveAsset instanceof com.huawei.hms.videoeditor.sdk.asset.a_2) {
                    com.huawei.hms.videoeditor.sdk.asset.a_2 va = (com.huawei.hms.videoeditor.sdk.asset.a_2) hveAsset;
                    audioPackage = va.a(startTime, endTime);
                    // The loop stops at the first asset of the matching type, even if its package
                    // then turns out empty; later assets are not tried.
                    break;
                }
            }
        }
        // An empty or frameless package is reported as null, so callers need only a null check.
        if (audioPackage != null && audioPackage.frames != null && audioPackage.frames.size() > 0) {
            return audioPackage;
        }
        return null;
    }
}
