// Stands in for the video-editor SDK core's editor HuaweiVideoEditor (not in the tree, not served),
// with the members the built files use: an editor owns one timeline.
package com.huawei.hms.videoeditor.sdk;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class HuaweiVideoEditor {
    /** Gets a thumbnail at a time, or the reason there is none. */
    public interface ThumbnailListener {
        void onThumbnail(long timeUs, Bitmap bitmap);

        void onFailed(int errorCode);
    }

    /** Told when a seek has landed. */
    public interface e_2 {
        void onSeekFinished();
    }

    /** The range being played: from playStart to playEnd (-1: to the end). */
    public long playStart = -1;
    public long playEnd = -1;

    private final HVETimeLine timeLine = new HVETimeLine(new WeakReference<>(this));

    /** Set while the editor only fetches the frame at the selected time: nothing is preloaded ahead. */
    public volatile boolean y;

    public boolean paused;

    /** The editor's timeline. */
    public HVETimeLine r() {
        return timeLine;
    }

    /** Pauses playback, as the audio-focus listener asks when focus changes. */
    public void v() {
        paused = true;
    }

    /** Plays the timeline from a time to its end. */
    public void C(long startTime) {
        w(startTime, -1);
    }

    /** Plays the timeline from startTime to endTime. */
    public void w(long startTime, long endTime) {
        playStart = startTime;
        playEnd = endTime;
        paused = false;
    }
}
