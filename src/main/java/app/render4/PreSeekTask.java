/*
 * Seeks the codec of each prepared c_2 asset in a list to that asset's start offset, and records
 * the clip start it sought for. PreloadManager builds it from the video assets of one lane that
 * start after the current time and have their O flag set. It then runs it inline or posts it under
 * the name preSeek.
 */
package app.render4;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import render2.VideoCodecController;

import app.util6.LogUtils;
import time.EditorUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

/**
 * dynamic visible 上下文中用来对一组视频资产做 preSeek 的 Runnable。
 */
public final class PreSeekTask implements Runnable {
    /**
     * A raw list; entries that are not c_2 are skipped.
     */
    public final List assets;
    public final long time;

    public PreSeekTask(ArrayList assets, long time) {
        this.assets = assets;
        this.time = time;
    }

    @Override
    public final void run() {
        for (HVEAsset asset : (List<HVEAsset>) assets) {
            if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                com.huawei.hms.videoeditor.sdk.asset.c_2 video = (com.huawei.hms.videoeditor.sdk.asset.c_2) asset;
                // This local copy is used only in the log line.
                long time = this.time;
                // Holding the asset's monitor keeps the O and T0 checks, the seek and the T0
                // update together for that asset.
                synchronized (video) {
                    if (!video.O) {
                        EditorUtils.logDebugBuilderString(new StringBuilder("preSeek but not prepare already: "), video.path);
                    } else if (video.startTime != video.T0) {
                        Reference reference = video.editorRef;
                        if (reference != null) {
                            HuaweiVideoEditor editor = (HuaweiVideoEditor) reference.get();
                            if (editor != null) {
                                HVETimeLine line = editor.r();
                                // The seek happens only when the editor is still alive, it has a
                                // current timeline, and that timeline's x field is at most the
                                // clip start.
                                if (line != null && line.x <= video.startTime) {
                                    LogUtils.logWarning("start preSeek path: " + video.path + ";index = " + video.index
                                            + ";timeStamp = " + time + ";lastUpdateTime = " + video.T0);
                                    long seekStart = System.currentTimeMillis();
                                    synchronized (video.s0) {
                                        VideoCodecController codec = video.codec;
                                        // With no codec, the continue leaves both locks and moves
                                        // to the next asset without updating T0, so a later task
                                        // tries that asset again.
                                        if (codec == null) {
                                            continue;
                                        }
                                        codec.seekTo(video.startOffset, false);
                                    }
                                    // Written after the codec lock is released but still under the
                                    // asset lock.
                                    video.T0 = video.startTime;
                                    long seekEnd = System.currentTimeMillis();
                                    EditorUtils.logDebugBuilderLong(new StringBuilder("time spend ").append(seekEnd - seekStart)
                                            .append(" ms path: ").append(video.path).append(" size: ").append(video.L)
                                            .append(" / "), video.M);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
