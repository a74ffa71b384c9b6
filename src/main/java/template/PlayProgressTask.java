/*
 * Handles one playback progress tick on the edit screen. Unless the fragment is paused, it marks
 * the timeline as playing, hides the play button and moves the progress bar and current time to
 * the timestamp. It then works out which template segment the timestamp falls in. That index is
 * stored as the fragment's selectedIndex and sent to the fragment's handler in the message's arg1.
 */
package template;

import android.os.Message;
import android.view.View;

import app.util6.LogUtils;

import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;

public final class PlayProgressTask implements Runnable {
    public final VideoModuleEditFragment fragment;
    public final long timestamp;

    public PlayProgressTask(VideoModuleEditFragment fragment, long timestamp) {
        this.fragment = fragment;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // A tick that arrives after a pause changes nothing, so the screen keeps its paused state.
        if (fragment.paused) {
            LogUtils.logWarning("onPlayStopped/onPause");
            return;
        }
        fragment.timelinePlaying = true;
        fragment.playButton.setVisibility(View.INVISIBLE);
        LogUtils.logWarning("onPlayProgress isTimelinePlaying value is : " +  fragment.timelinePlaying);
        fragment.progressBar.setProgress((int) timestamp);
        fragment.currentTime = timestamp;
        // The first segment is the default when there is no edit event, no segments, or a
        // timestamp of 0 or less.
        int newIndex = 0;
        if (fragment.editEvent == null) {
            LogUtils.logInfo("input template resource is null.");
        } else if (fragment.editEvent.segments != null && fragment.editEvent.segments.size() != 0) {
            long maxEndTime = 0;
            if (timestamp <= 0) {
                LogUtils.logInfo("input timeStamp small or equal 0.");
            } else if (timestamp < fragment.getDuration()) {
                boolean found = false;
                for (int i = 0; i < fragment.editEvent.segments.size(); i++) {
                    long startTime = fragment.editEvent.segments.get(i).startTime;
                    long endTime = fragment.editEvent.segments.get(i).endTime;
                    // maxEndTime only covers segments checked before the loop stops, so it is the
                    // true maximum only when no segment matched.
                    if (maxEndTime < fragment.editEvent.segments.get(i).endTime) {
                        maxEndTime = fragment.editEvent.segments.get(i).endTime;
                    }
                    // Both bounds are inclusive. With segments 0–1000 and 1000–2000, timestamp
                    // 1000 matches segment 0, and since 1000 is not greater than 1000, segment 0
                    // is kept.
                    if (timestamp <= fragment.editEvent.segments.get(i).endTime && timestamp >= fragment.editEvent.segments.get(i).startTime) {
                        // Overlapping segments: prefer the next one once it has started
                        if (i < fragment.editEvent.segments.size() - 1
                            && fragment.editEvent.segments.get(i).endTime > fragment.editEvent.segments.get(i + 1).startTime
                            && timestamp >= fragment.editEvent.segments.get(i + 1).startTime) {
                            // Example: with segments 0–1200 and 1000–2000, timestamp 1100 matches
                            // segment 0. Segment 1 starts before 1200 and 1100 is at least 1000,
                            // so index 1 is chosen.
                            newIndex = i + 1;
                        } else {
                            newIndex = i;
                        }
                        found = true;
                        break;
                    }
                }
                // A timestamp in a gap before the latest end time keeps index 0. One at or past
                // every end time picks the last segment.
                if (!found && timestamp >= maxEndTime) {
                    newIndex = fragment.editEvent.segments.size() - 1;
                }
            } else {
                LogUtils.logInfo("input timeStamp large than timeline's endTime.");
                // A timestamp at or beyond the timeline duration always maps to the last segment.
                newIndex = fragment.editEvent.segments.size() - 1;
            }
        }
        fragment.selectedIndex = newIndex;
        Message msg = new Message();
        msg.arg1 = fragment.selectedIndex;
        msg.what = 65552;
        fragment.handler.sendMessage(msg);
    }
}
