/*
 * Holds one float value per key frame and keeps it in step with the frames around it. d copies n
 * and the value from another FloatKeyFrame, and e fills the value from the two neighbouring
 * frames. f writes n, type 1003 and the value into a TimelineItem.
 */
package keyframes;

import app.util6.LogUtils;
import timeline.model.TimelineItem;

public final class FloatKeyFrame extends com.huawei.hms.videoeditor.sdk.keyframe.c_2 {
    public float value;

    @Override
    public final void d(com.huawei.hms.videoeditor.sdk.keyframe.c_2 other) {
        this.n = other.n;
        if (other instanceof FloatKeyFrame) {
            this.value = ((FloatKeyFrame) other).value;
        } else {
            LogUtils.logInfo("copyFrom failure");
        }
    }

    @Override
    public final void e(com.huawei.hms.videoeditor.sdk.keyframe.c_2 ahead, com.huawei.hms.videoeditor.sdk.keyframe.c_2 cur) {
        FloatKeyFrame aheadSpeed = (ahead instanceof FloatKeyFrame) ?
                (FloatKeyFrame) ahead : null;
        FloatKeyFrame curSpeed = (cur instanceof FloatKeyFrame) ?
                (FloatKeyFrame) cur : null;
        // With both neighbours present, the value comes from c_2.a on the three n values and the
        // two floats. With only one neighbour, that neighbour's value is copied unchanged.
        if (aheadSpeed != null && curSpeed != null) {
            this.value = com.huawei.hms.videoeditor.sdk.keyframe.c_2.a(this.n, aheadSpeed.n, curSpeed
                    .n, aheadSpeed.value, curSpeed.value);
        } else if (aheadSpeed != null) {
            this.value = aheadSpeed.value;
        } else if (curSpeed != null) {
            this.value = curSpeed.value;
        } else {
            LogUtils.logInfo("interpolate failure");
        }
    }

    @Override
    public final void f(TimelineItem timelineItem) {
        timelineItem.duration = this.n;
        timelineItem.type = 1003;
        timelineItem.speed = value;
    }

    public FloatKeyFrame(long timestamp) {
        super(timestamp);
    }
}
