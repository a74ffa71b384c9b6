// Stand-in for the video-editor UI kit's time-lapse model (not in the tree): j ends the time-lapse
// preview, which it keeps as ended.
package com.huawei.hms.videoeditor.ui.mediaeditor.timelapse;

public class TimeLapseViewModel {
    public boolean ended;

    public void j() {
        ended = true;
    }
}
