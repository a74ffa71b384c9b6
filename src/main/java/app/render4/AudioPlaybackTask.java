/*
 * Pushes one fixed 40 ms slice of timeline audio per run and then advances the shared playback
 * position. run reads the current position from the session's outer object and fetches that slice
 * from the timeline. Unless editor.v is set, it queues the slice's frames for the editor's
 * AudioPlayer on a background executor. It then moves the position forward and calls c(timeMs) on
 * the object held in editor.q while the editor state is not IDLE. Once timeMs reaches endTime it
 * calls editor.m(true). One call covers only durationMs, so playing a range takes repeated runs.
 */
package app.render4;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.c_2$a;

import app.util3.AppUtils;
import audio2.AudioPackage;
import audio2.AudioPlayer;
import audio2.EnqueueTask;
import app.util6.LogUtils;

public final class AudioPlaybackTask implements Runnable {
    public final com.huawei.hms.videoeditor.sdk.c_2.d_2 audioSession;
    public final HuaweiVideoEditor editor;
    public final long endTime;
    public final long durationMs;
    public final HVETimeLine timeline;

    public void run() {
        c_2$a playbackCallback = (c_2$a) audioSession;
        long timeMs = playbackCallback.this$0.i;
        HuaweiVideoEditor editor = this.editor;
        long l = System.currentTimeMillis();
        editor.l.d(timeline, timeMs, false);
        if (editor.v) {
            timeline.s(timeMs);
        } else {
            AudioPackage audioPackage = timeline.b(timeMs, durationMs, false);
            HuaweiVideoEditor video = timeline.M.get();
            if (video != null) {
                AppUtils appUtils = video.o;
                AudioPlayer audioPlayer = video.p;
                if (appUtils == null || audioPlayer == null) {
                    LogUtils.e("playInvisible audioMixer or audioPlayer is null");
                } else if (audioPackage != null && audioPackage.frames != null && audioPackage.frames.size() > 0) {
                    // Only the first slice, where timeMs is below 40, sets fadeOutPending. For
                    // example, at timeMs 0 it is set, and at timeMs 40 it is left as it was.
                    if (timeMs < durationMs) {
                        audioPlayer.fadeOutPending = true;
                    }
                    if (!audioPlayer.done) {
                        com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(new EnqueueTask(audioPlayer, audioPackage));
                    }
                }
            }
        }
        com.huawei.hms.videoeditor.sdk.c_2 playback = playbackCallback.this$0;
        // timeMs was read before this step, so the slice covers timeMs to timeMs+40. The new
        // position is clamped to j: with i at 980 and j at 1000, min(1020, 1000) leaves it at
        // 1000.
        playback.i = Math.min(playback.i + durationMs, playback.j);
        playbackCallback.this$0.b += 1L;
        long i = System.currentTimeMillis() - l;
        if (i >= durationMs) {
            LogUtils.i("[PLAYING_FPS] audio cost " + i + "ms at " + timeMs);
        }

        HuaweiVideoEditor.d_2 pro = null;

        if (editor.q != null) {
            pro = (HuaweiVideoEditor.d_2) editor.q.get();
        }

        if (pro != null && editor.g.a != HuaweiVideoEditor.j_2.IDLE) {
            pro.c(timeMs);
        }
        timeline.x = timeMs;
        if (timeMs >= endTime && editor.g.a != HuaweiVideoEditor.j_2.IDLE) {
            editor.m(true);
            if (pro != null) {
                pro.a();
            }
        }
    }

    public AudioPlaybackTask(final long endTime,
                      final HVETimeLine timeline,
                      final HuaweiVideoEditor editor,
                      final c_2$a audioSession) {
        this.durationMs = 40L;
        this.editor = editor;
        this.audioSession = audioSession;
        this.timeline = timeline;
        this.endTime = endTime;
    }
}
