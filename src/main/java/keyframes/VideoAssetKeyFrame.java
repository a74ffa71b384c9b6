/*
 * Extends the transform key frame with one float, alpha, that is carried through every copy,
 * interpolation and timeline round trip. Each override runs the TransformKeyFrame version first
 * and then handles alpha. In a TimelineItem, alpha is stored as the speedFactor of a SpeedCurve in
 * trackGroup, and the item's type becomes 1002.
 */
package keyframes;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

import app.util6.LogUtils;
import timeline.model.TimelineItem;

public final class VideoAssetKeyFrame extends TransformKeyFrame {
    public float alpha;

    @Override
    public final void d(com.huawei.hms.videoeditor.sdk.keyframe.c_2 other) {
        super.d(other);
        if (other instanceof VideoAssetKeyFrame) {
            this.alpha = ((VideoAssetKeyFrame) other).alpha;
        } else {
            // A source that is not a VideoAssetKeyFrame resets alpha to 1.0 instead of keeping the
            // current value.
            this.alpha = 1.0f;
            LogUtils.logError("copyFrom not completely, source keyframe isn't HVEVideoAssetKeyFrame");
        }
    }

    @Override
    public final void e(
            com.huawei.hms.videoeditor.sdk.keyframe.c_2 ahead,
            com.huawei.hms.videoeditor.sdk.keyframe.c_2 cur) {
        super.e(ahead, cur);
        VideoAssetKeyFrame aheadAlpha = (ahead instanceof VideoAssetKeyFrame) ? (VideoAssetKeyFrame) ahead : null;
        VideoAssetKeyFrame curAlpha = (cur instanceof VideoAssetKeyFrame) ? (VideoAssetKeyFrame) cur : null;
        // Alpha follows the same rule as the other fields: c_2.a when both neighbours are present,
        // otherwise the present neighbour's value.
        if (aheadAlpha != null && curAlpha != null) {
            this.alpha = com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(this.n, aheadAlpha.n, curAlpha.n, aheadAlpha.alpha, curAlpha.alpha);
        } else if (aheadAlpha != null) {
            this.alpha = aheadAlpha.alpha;
        } else if (curAlpha != null) {
            this.alpha = curAlpha.alpha;
        } else {
            LogUtils.logInfo("interpolate failure");
        }
    }

    @Override
    public final void f(TimelineItem timeline) {
        super.f(timeline);
        timeline.type = 1002;
        TimelineItem.SpeedCurve speedCurve = new TimelineItem.SpeedCurve();
        this.snapshotTracks();
        speedCurve.speedFactor = this.alpha;
        timeline.trackGroup = speedCurve;
    }

    @Override
    public final boolean readFrom(TimelineItem timeline) {
        if (super.readFrom(timeline)) {
            if (timeline.trackGroup == null) {
                // By this point the base state is already loaded, even though a missing trackGroup
                // makes the call return false.
                return false;
            }
            this.alpha = timeline.trackGroup.speedFactor;
            return true;
        }
        return false;
    }

    public VideoAssetKeyFrame(long timestamp, WeakReference<HuaweiVideoEditor> reference) {
        super(timestamp, reference);
    }
}
