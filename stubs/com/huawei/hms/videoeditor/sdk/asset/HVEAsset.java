// Stands in for the HVE SDK's timeline asset com.huawei.hms.videoeditor.sdk.asset.HVEAsset (the SDK
// core is not in the tree and not served): a file placed on the timeline from n to t (ms), showing
// its source from trimIn (ms) on.
package com.huawei.hms.videoeditor.sdk.asset;

public class HVEAsset {
    public String z;
    public long n;
    public long t;
    public long trimIn;

    /** Where the source starts (ms). */
    public long B() {
        return trimIn;
    }

    /** The source position (ms) shown at timeline time `time`, for a source starting at `sourceStart`. */
    public long s(long time, long sourceStart) {
        return sourceStart + (time - n);
    }
}
