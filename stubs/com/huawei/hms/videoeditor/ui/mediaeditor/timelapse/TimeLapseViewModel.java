// Stand-in for the video-editor UI kit's time-lapse model (not in the tree): j ends the time-lapse
// preview, which it keeps as ended.
package com.huawei.hms.videoeditor.ui.mediaeditor.timelapse;

import androidx.lifecycle.MutableLiveData;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

public class TimeLapseViewModel {
    public boolean ended;

    public void j() {
        // Only marks the preview ended; no playback is stopped.
        ended = true;
    }

    /** The mode chosen (n), the two motions' speeds (u, w, on a 0 to 3 scale) and angles (t, v), the asset (x), and the run state posted (A, -1 when idle). */
    public int n;
    public float u;
    public int t;
    public float w;
    public int v;
    public HVEAsset x;
    public final MutableLiveData<Integer> A = new MutableLiveData<>();
}
