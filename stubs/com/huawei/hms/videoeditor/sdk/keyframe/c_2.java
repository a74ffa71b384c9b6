// Stands in for the video-editor SDK core's keyframe base class (com.huawei.hms.videoeditor.sdk.keyframe.c_2;
// not in the tree, not served): a keyframe at timestamp n that copies from another (d), takes its
// values between two neighbours (e) and writes itself into a draft item (f).
package com.huawei.hms.videoeditor.sdk.keyframe;

import timeline.model.TimelineItem;

public abstract class c_2 {
    /** Timestamp of the keyframe, in ms of the asset's own time. */
    public long n;

    public c_2(long timestamp) {
        this.n = timestamp;
    }

    /** Moves the keyframe to another time. */
    public void b(long time) {
        this.n = time;
    }

    public abstract void d(c_2 other);

    public abstract void e(c_2 ahead, c_2 cur);

    public abstract void f(TimelineItem timelineItem);

    /** Linear interpolation at t between (t0, v0) and (t1, v1); equal times give v0. */
    public static float a(long t, long t0, long t1, float v0, float v1) {
        if (t1 == t0) {
            return v0;
        }
        return v0 + (v1 - v0) * (float) (t - t0) / (float) (t1 - t0);
    }

    /** How a keyframe was made. */
    public enum a_2 {
        MANUAL
    }
}
