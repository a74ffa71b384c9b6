// Stands in for the video-editor SDK core's lane base class HVELane (not in the tree, not served):
// a lane holds its assets in time order, each knowing its index in the list, and the drafts of
// assets whose files were missing on load; it places an inserted asset, finds the assets at a time
// and tells the timeline when its span changes, removes an asset and cuts one at either end. Each
// kind of lane splits and writes its drafts. Its index is its place among the lanes of its kind.
package com.huawei.hms.videoeditor.sdk.lane;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timeline.model.Segment;
import timeline.model.WordAsset;

public abstract class HVELane {
    public enum HVELaneType {
        AUDIO,
        STICKER,
        VIDEO
    }

    /** Which end of an asset a cut moves. */
    public enum HVETrimType {
        TRIM_IN,
        TRIM_OUT
    }

    public HVELaneType laneType;
    public int index;
    public final CopyOnWriteArrayList<HVEAsset> assets = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<WordAsset> removedAssets = new CopyOnWriteArrayList<>();
    public long startTime;
    public long endTime;
    public final HVETimeLine.TimeLineCallback durationListener;
    /** Handed on to every asset the lane makes. */
    public Object assetCallback;
    public Object laneListener;

    public HVELane(HVETimeLine.TimeLineCallback durationListener) {
        this.durationListener = durationListener;
    }

    public abstract void updateDuration();

    public abstract Object toDraft();

    public abstract void loadFromDraft(Segment segment);

    public abstract boolean splitAsset(int index, long splitPoint);

    /**
     * Places the asset from timeStamp for duration, among the others by start time. Refuses an
     * asset without a path or a negative time or duration.
     */
    public boolean insertAsset(HVEAsset asset, long timeStamp, long duration) {
        if (asset == null || asset.path == null || asset.path.isEmpty() || timeStamp < 0 || duration < 0) {
            return false;
        }
        asset.setStartTime(timeStamp);
        asset.setEndTime(timeStamp + duration);
        int position = 0;
        while (position < assets.size() && assets.get(position).startTime <= timeStamp) {
            position++;
        }
        assets.add(position, asset);
        asset.callback = assetCallback;
        asset.changeListener = laneListener;
        notifyChanged();
        updateDuration();
        return true;
    }

    /** The asset at the index, null when there is none. */
    public HVEAsset getAsset(int index) {
        return index >= 0 && index < assets.size() ? assets.get(index) : null;
    }

    /** Takes the asset at the index off the lane. */
    public boolean removeAsset(int index) {
        if (getAsset(index) == null) {
            return false;
        }
        assets.remove(index);
        notifyChanged();
        updateDuration();
        return true;
    }

    /** Takes delta off the start (TRIM_IN) or the end (TRIM_OUT) of the asset at the index. */
    public boolean cutAsset(int index, long delta, HVETrimType type) {
        HVEAsset asset = getAsset(index);
        if (asset == null) {
            return false;
        }
        boolean cut = type == HVETrimType.TRIM_IN ? asset.cutIn(delta, asset.x()) : asset.cutOut(delta, asset.x());
        if (cut) {
            updateDuration();
        }
        return cut;
    }

    /** Whether an asset already covers any time from start to start + duration (ends excluded). */
    public boolean isAssetOverlap(long start, long duration) {
        for (HVEAsset asset : assets) {
            if (asset.startTime < start + duration && asset.endTime > start) {
                return true;
            }
        }
        return false;
    }

    /** Where an asset starting at time goes among the others by start time. */
    public int findInsertIndex(HVEAsset asset, long time) {
        int position = 0;
        while (position < assets.size() && assets.get(position).startTime <= time) {
            position++;
        }
        return position;
    }

    /** The assets of the list that cover any time from start to end, both ends included. */
    public ArrayList<HVEAsset> findAssets(List<HVEAsset> list, long start, long end) {
        ArrayList<HVEAsset> found = new ArrayList<>();
        for (HVEAsset asset : list) {
            if (asset.startTime <= end && asset.endTime >= start) {
                found.add(asset);
            }
        }
        return found;
    }

    /** Numbers the assets by their place in the list. */
    public void notifyChanged() {
        for (int i = 0; i < assets.size(); i++) {
            assets.get(i).index = i;
        }
    }

    /** Whether the frames already hold a draft of the same file at the same time. */
    public static boolean containsAsset(WordAsset draft, List<WordAsset> frames) {
        for (WordAsset frame : frames) {
            if (frame == draft || (frame.tag != null && frame.tag.equals(draft.tag) && frame.startTime == draft.startTime)) {
                return true;
            }
        }
        return false;
    }
}
