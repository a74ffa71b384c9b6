// Stands in for the HVE SDK's editor com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor (the SDK core
// is not in the tree and not served), with the members the built files use.
package com.huawei.hms.videoeditor.sdk;

import android.graphics.Bitmap;

public class HuaweiVideoEditor {
    /** Gets a thumbnail at a time, or the reason there is none. */
    public interface ThumbnailListener {
        void onThumbnail(long timeUs, Bitmap bitmap);

        void onFailed(int errorCode);
    }

    /** Set while the editor only fetches the frame at the selected time: nothing is preloaded ahead. */
    public volatile boolean y;

    public boolean paused;

    /** Pauses playback, as the audio-focus listener asks when focus changes. */
    public void v() {
        paused = true;
    }
}
