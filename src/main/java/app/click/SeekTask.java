/*
 * A Runnable for the scrolling track screen: each run stamps the editing screen's last seek time
 * with the current wall clock, then moves its player to the stored time.
 */
package app.click;

import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;

/**
 * A seek the track screen posts while it scrolls forward: the editing screen's player goes to the
 * time and the screen notes when it did.
 */
public final class SeekTask implements Runnable {
    public final AudioClipsActivity activity;
    public final long time;

    public SeekTask(AudioClipsActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void run() {
        activity.lastSeekMillis = System.currentTimeMillis();
        activity.audioPlayer.seekTo(time);
    }
}
