// Stands in for the video-editor SDK core's editor (com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
// not in the tree, not served), with the members the built files call.
package com.huawei.hms.videoeditor.sdk;

public class HuaweiVideoEditor {
    public boolean paused;

    /** Pauses playback, as the audio-focus listener asks when focus changes. */
    public void v() {
        paused = true;
    }
}
