/*
 * Keeps an audio lane's assets in order and works out the lane's end time from them. It turns the
 * lane into a draft segment and back; on load, records whose files are missing are held in
 * removedAssets so that toDraft can write them out again. splitAsset replaces one asset with two
 * adjacent pieces, then calls updateDuration and notifyChanged so listeners see the new layout.
 * The other methods release assets that hold playback resources and check a candidate path,
 * reporting failures through an analytics task.
 */
package com.huawei.hms.videoeditor.sdk.lane;

import analytics2.AudioEvent;
import analytics2.AudioEventTask;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.VideoAsset;
import com.huawei.hms.videoeditor.sdk.thread.ThreadManager;
import com.huawei.hms.videoeditor.sdk.util.AssetValidator;
import com.huawei.hms.videoeditor.sdk.util.FileUtils;
import timeline.model.Segment;
import timeline.model.WordAsset;
import app.ralvarix.TimelineControl;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import app.util6.LogUtils;
import app.sort.ModeComparator;

public final class AudioLane extends HVELane {
    public final WeakReference<HuaweiVideoEditor> editorRef;

    /**
     * The editor reference is kept weak and is handed to each VideoAsset built in loadFromDraft.
     */
    public AudioLane(HVETimeLine.TimeLineCallback timeLine, WeakReference editorRef) {
        super(timeLine);
        this.laneType = HVELane.HVELaneType.AUDIO;
        this.editorRef = editorRef;
    }

    @Override
    public final void updateDuration() {
        long maxEndTime = 0;
        Iterator iterator = this.assets.iterator();

        while(iterator.hasNext()) {
            HVEAsset asset = (HVEAsset)iterator.next();
            if (asset.endTime > maxEndTime) {
                maxEndTime = asset.endTime;
            }
        }

        this.endTime = this.startTime + maxEndTime;
        if (this.durationListener != null) {
            this.durationListener.onLaneUpdated();
        }
    }

    @Override
    public final Object toDraft() {
        Segment segment = new Segment();
        segment.type = 0;
        segment.startTime = this.startTime;
        segment.endTime = this.endTime;
        List<WordAsset> frames = new ArrayList();
        Iterator iterator = this.assets.iterator();

        while(iterator.hasNext()) {
            HVEAsset asset = (HVEAsset)iterator.next();
            // The cast means every asset's draft must be a WordAsset, or this throws
            // ClassCastException.
            frames.add((WordAsset) asset.toDraft());
        }

        // keep the drafts of assets whose files were missing on load
        if (!this.removedAssets.isEmpty()) {
            iterator = this.removedAssets.iterator();

            while(iterator.hasNext()) {
                WordAsset removedAsset = (WordAsset)iterator.next();
                if (!HVELane.containsAsset(removedAsset, frames)) {
                    frames.add(removedAsset);
                }
            }
        }

        segment.frames = new CopyOnWriteArrayList(frames);
        return segment;
    }

    @Override
    public final void loadFromDraft(Segment segment) {
        // The sort runs in place on the segment's own list, so the caller's draft is reordered
        // too.
        List<WordAsset> assets = segment.frames;
        Collections.sort(assets, new ModeComparator(1));
        Iterator iterator = assets.iterator();

        while(iterator.hasNext()) {
            WordAsset asset = (WordAsset)iterator.next();
            // A missing file does not drop the record; it is held so that toDraft writes it back.
            // Only type 101 records become assets; any other existing record still triggers
            // notifyChanged.
            if (!FileUtils.fileExists(asset.tag)) {
                LogUtils.logInfo(new StringBuilder().append("loadFromDraft missAsset: ").append(asset.tag).toString());
                this.removedAssets.add(asset);
            } else {
                if (asset.getType() == 101) {
                    VideoAsset videoAsset = new VideoAsset(asset.tag, this.editorRef);
                    videoAsset.applyDraft(asset);
                    videoAsset.callback = this.assetCallback;
                    videoAsset.changeListener = this.laneListener;
                    this.assets.add(videoAsset);
                }

                this.notifyChanged();
            }
        }

        // The lane span comes straight from the draft instead of being recomputed through
        // updateDuration.
        this.startTime = segment.startTime;
        this.endTime = segment.endTime;
    }

    @Override
    public final boolean splitAsset(int index, long splitPointMs) {
        if (index < this.assets.size() && index >= 0) {
            LogUtils.logWarning(new StringBuilder().append("splitAsset index: ").append(index).append(" point: ").append(splitPointMs).toString());
            boolean isSuccess = false;
            // This cast assumes every asset on this lane is a VideoAsset, which is the only type
            // loadFromDraft adds.
            VideoAsset frontAudioAsset = (VideoAsset)this.assets.get(index);
            if (frontAudioAsset != null) {
                float cutFactor = frontAudioAsset.speed;
                VideoAsset backAudioAsset = frontAudioAsset.copy();
                backAudioAsset.delay = frontAudioAsset.delay;
                backAudioAsset.setStartTime(frontAudioAsset.startTime);
                backAudioAsset.setEndTime(frontAudioAsset.startTime + splitPointMs);
                backAudioAsset.startOffset = frontAudioAsset.startOffset;
                long leftTime = frontAudioAsset.endTime - frontAudioAsset.startTime - splitPointMs;
                backAudioAsset.inPoint = frontAudioAsset.inPoint + (long)(leftTime * cutFactor);
                backAudioAsset.keyFrames = new ArrayList(frontAudioAsset.keyFrames);
                // This closes the first piece's keyframes at its new end, startOffset plus its
                // length (1500 in the example).
                backAudioAsset.appendKeyframe(backAudioAsset.startOffset + backAudioAsset.endTime - backAudioAsset.startTime);
                VideoAsset frontAudio2Asset = frontAudioAsset.copy();
                frontAudio2Asset.setStartTime(backAudioAsset.endTime);
                frontAudio2Asset.setEndTime(frontAudioAsset.endTime);
                frontAudio2Asset.startOffset = (long)((float)frontAudioAsset.startOffset + (float)splitPointMs * cutFactor);
                frontAudio2Asset.inPoint = frontAudioAsset.inPoint;
                frontAudio2Asset.keyFrames = new ArrayList(frontAudioAsset.keyFrames);
                // totalFrames and endFrames are divided by speed and compared with the split
                // point. This chooses which clip start and clip end each piece receives. When none
                // of the three tests holds, the copies keep whatever copy() gave them.
                int frontStartFrame = frontAudioAsset.totalFrames;
                int frontEndFrame = frontAudioAsset.endFrames;
                if (((float)frontStartFrame / frontAudioAsset.speed) > splitPointMs) {
                    backAudioAsset.setClipStart((int)splitPointMs);
                    backAudioAsset.setClipEnd(0);
                    frontAudio2Asset.setClipStart(0);
                    frontAudio2Asset.setClipEnd(frontEndFrame);
                    backAudioAsset.setCropRange((int)splitPointMs, 0);
                    frontAudio2Asset.setCropRange(0, frontEndFrame);
                }

                if (frontAudioAsset.endTime - frontAudioAsset.startTime - ((float)frontEndFrame / frontAudioAsset.speed) < splitPointMs) {
                    backAudioAsset.setClipStart(frontStartFrame);
                    backAudioAsset.setClipEnd(0);
                    frontAudio2Asset.setClipStart(0);
                    frontAudio2Asset.setClipEnd((int)(frontAudioAsset.endTime - frontAudioAsset.startTime - splitPointMs));
                    backAudioAsset.setCropRange(frontStartFrame, 0);
                    frontAudio2Asset.setCropRange(0, (int)(frontAudioAsset.endTime - frontAudioAsset.startTime - splitPointMs));
                }

                if (((float)frontStartFrame / frontAudioAsset.speed) < splitPointMs && frontAudioAsset.endTime - frontAudioAsset.startTime - ((float)frontEndFrame / frontAudioAsset.speed) > splitPointMs) {
                    backAudioAsset.setClipStart((int)((float)frontStartFrame / frontAudioAsset.speed));
                    backAudioAsset.setClipEnd(0);
                    frontAudio2Asset.setClipStart(0);
                    frontAudio2Asset.setClipEnd((int)((float)frontEndFrame / frontAudioAsset.speed));
                    backAudioAsset.setCropRange((int)((float)frontStartFrame / frontAudioAsset.speed), 0);
                    frontAudio2Asset.setCropRange(0, (int)((float)frontEndFrame / frontAudioAsset.speed));
                }

                frontAudio2Asset.setKeyframeBase(frontAudio2Asset.startOffset);
                // Removal and insertion use the asset's own index field rather than the index
                // argument. The two pieces take that slot and the one after it.
                this.assets.remove(frontAudioAsset.index);
                this.assets.add(frontAudioAsset.index, backAudioAsset);
                isSuccess = true;
                this.assets.add(frontAudioAsset.index + 1, frontAudio2Asset);
                this.updateDuration();
                this.notifyChanged();
            }

            return isSuccess;
        } else {
            LogUtils.logError("splitAsset invalid param: " + index);
            return false;
        }
    }

    /**
     * Only assets that implement TimelineControl are released; others are skipped.
     */
    public final void releaseAssets() {
        Iterator iterator = this.assets.iterator();

        while(iterator.hasNext()) {
            HVEAsset asset = (HVEAsset)iterator.next();
            if (asset instanceof TimelineControl) {
                ((TimelineControl)asset).release();
            }
        }

    }

    /**
     * A nonzero validation code logs the failure, records the code on the AudioEvent for this
     * path, and submits a report task on the shared dispatcher. It then returns false; a zero code
     * returns true. If no event is available, only the report is skipped.
     */
    public final boolean checkAsset(String path) {
        int errorCode = AssetValidator.validateAsset(path);
        if (errorCode != 0) {
            LogUtils.logError("error asset");
            AudioEvent editorMetrics = AudioEvent.getOrCreate(path);
            if (editorMetrics != null) {
                editorMetrics.resultCode = String.valueOf(errorCode);
                String id = editorMetrics.contentId;
                ThreadManager.ThreadDispatcher.dispatcher.submit(new AudioEventTask(editorMetrics, false, path, id));
            }

            return false;
        } else {
            return true;
        }
    }
}
