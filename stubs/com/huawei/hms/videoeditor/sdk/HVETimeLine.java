// Stands in for the video-editor SDK core's timeline HVETimeLine (not in the tree, not served): it
// makes and holds the lanes (video lanes are the tree's VideoLane), and its duration follows the longest lane; it moves an asset from one lane to another and an effect along
// its effect lanes.
package com.huawei.hms.videoeditor.sdk;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVEEffectLane;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.lane.StickerLane;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.p.Z;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import render2.TextureBlendFilter;

public class HVETimeLine {
    /** Where a project's cover comes from. */
    public enum HVECoverType {
    }

    /** Told when a lane's span changes. */
    public interface TimeLineCallback {
        void onLaneUpdated();
    }

    private final WeakReference<HuaweiVideoEditor> editorRef;
    private final CopyOnWriteArrayList<HVELane> lanes = new CopyOnWriteArrayList<>();
    public long duration;
    /** The time (ms) shown now. */
    public volatile long x;
    /** The time (ms) the preview goes back to after an export. */
    public long K;
    /** The time (ms) of the last frame drawn. */
    public volatile long J;
    /** The video lanes, the main lane first, read under n's read lock. */
    public final CopyOnWriteArrayList<com.huawei.hms.videoeditor.sdk.lane.c_2> y = new CopyOnWriteArrayList<>();
    public final ReentrantReadWriteLock n = new ReentrantReadWriteLock();
    /** The effect lanes. */
    private final CopyOnWriteArrayList<HVEEffectLane> effectLanes = new CopyOnWriteArrayList<>();
    /** The sticker lanes drawn over the video, and the single lanes: the cover lane C with its
     * sticker lane D, and the sticker lanes E and F drawn with the main lane. */
    public final CopyOnWriteArrayList<StickerLane> A = new CopyOnWriteArrayList<>();
    public com.huawei.hms.videoeditor.sdk.lane.c_2 C;
    public StickerLane D;
    public StickerLane E;
    public StickerLane F;
    /** A picture drawn over everything, and the filter the stickers are blended back with. */
    public HVEImageAsset L;
    public TextureBlendFilter N;
    /** What the lanes tell of their span changes: the timeline then takes its duration again. */
    private final TimeLineCallback laneCallback = this::updateDuration;

    public HVETimeLine(WeakReference<HuaweiVideoEditor> editorRef) {
        this.editorRef = editorRef;
    }

    /**
     * Moves the asset at assetIndex of the lane of the type at fromLane to the lane at toLane, from
     * startTime for duration; false when either lane or the asset is missing or it does not fit.
     */
    public boolean moveAsset(HVELane.HVELaneType type, int fromLane, int assetIndex, int toLane, long startTime,
        long duration) {
        HVELane from = laneOf(type, fromLane);
        HVELane to = laneOf(type, toLane);
        HVEAsset asset = from == null ? null : from.getAsset(assetIndex);
        if (asset == null || to == null || !from.removeAsset(assetIndex)) {
            return false;
        }
        asset.laneIndex = toLane;
        return to.insertAsset(asset, startTime, duration);
    }

    private HVELane laneOf(HVELane.HVELaneType type, int index) {
        for (HVELane lane : lanes) {
            if (lane.laneType == type && lane.index == index) {
                return lane;
            }
        }
        return null;
    }

    /** Moves the effect at effectIndex of the effect lane fromLane to the lane toLane, to start at startTime. */
    public void moveEffect(int fromLane, int effectIndex, int toLane, long startTime) {
        if (fromLane < 0 || fromLane >= effectLanes.size() || toLane < 0 || toLane >= effectLanes.size()) {
            return;
        }
        HVEEffectLane from = effectLanes.get(fromLane);
        if (effectIndex < 0 || effectIndex >= from.w.size()) {
            return;
        }
        HVEEffect effect = from.w.get(effectIndex);
        long length = effect.endTime - effect.startTime;
        effect.startTime = startTime;
        effect.endTime = startTime + length;
        if (toLane != fromLane) {
            from.removeEffect(effectIndex);
            effect.z = effectLanes.get(toLane).w.size();
            effectLanes.get(toLane).w.add(effect);
        }
    }

    /** Takes its duration again after an edit. */
    public void refresh() {
        updateDuration();
    }

    /**
     * Makes a video lane after the others (the first is the main lane, index 0). The drawing path
     * still reads the video lanes of y (the core's lane.c_2), which these are not.
     */
    public com.huawei.hms.videoeditor.sdk.lane.VideoLane appendVideoLane() {
        com.huawei.hms.videoeditor.sdk.lane.VideoLane lane =
            new com.huawei.hms.videoeditor.sdk.lane.VideoLane(laneCallback, this, editorRef);
        int index = 0;
        for (HVELane other : lanes) {
            if (other.laneType == HVELane.HVELaneType.VIDEO) {
                index++;
            }
        }
        lane.index = index;
        lanes.add(lane);
        return lane;
    }

    public StickerLane appendStickerLane() {
        StickerLane lane = new StickerLane(laneCallback, editorRef);
        lanes.add(lane);
        return lane;
    }

    /** The video lane at the index, null when there is none. */
    public com.huawei.hms.videoeditor.sdk.lane.c_2 u(int index) {
        return index >= 0 && index < y.size() ? y.get(index) : null;
    }

    /** The effect lanes. */
    public List<HVEEffectLane> y() {
        return effectLanes;
    }

    /** All lanes, in the order they were made. */
    public List<HVELane> A() {
        return lanes;
    }

    private void updateDuration() {
        long longest = 0;
        for (HVELane lane : lanes) {
            longest = Math.max(longest, lane.endTime);
        }
        duration = longest;
    }

    /** The audio lanes apart from A(): every lane made here is in A(), so none. */
    public List<HVELane> x() {
        return new ArrayList<>();
    }

    /** The effect lanes apart from A(): every lane made here is in A(), so none. */
    public List<HVELane> z() {
        return new ArrayList<>();
    }

    /** The lanes' drafts, for a project snapshot. */
    public List<Object> v() {
        List<Object> drafts = new ArrayList<>();
        for (HVELane lane : lanes) {
            drafts.add(lane.toDraft());
        }
        return drafts;
    }

    /** Takes the other timeline's lanes and duration (an export editor opened on a project). */
    public void copyFrom(HVETimeLine other) {
        lanes.addAll(other.lanes);
        duration = other.duration;
    }

    /** Seeks to timeMs: the frame there is drawn. */
    public void d(long timeMs, boolean exact, Z renderState) {
        x = timeMs;
        HuaweiVideoEditor editor = editorRef.get();
        if (editor != null) {
            editor.y(timeMs);
        }
    }

    /** Decodes the visible assets' frames at timeMs; decoding is a device here. */
    public void c(long timeMs, boolean exact) {
    }

    /** Brings the effects to timeMs; no effect lane is made here. */
    public void F(long timeMs) {
    }

    /** Draws the frame the preview pass readied. */
    public void N() {
    }

    /** Draws the frame at timeMs: the last drawn time is timeMs. */
    public void I(long timeMs) {
        J = timeMs;
    }

    /** Brings the keyframes to timeMs; the assets' keyframes are read as they are drawn. */
    public void G(long timeMs) {
    }

    /**
     * The timeline's sound from startMs to endMs as 16-bit stereo PCM at 44100 Hz. The audio
     * assets' decoder is not here, so the lanes give silence of the span's length.
     */
    public byte[] mixAudio(long startMs, long endMs) {
        long samples = Math.max(0, endMs - startMs) * 44100L / 1000L;
        return new byte[(int) (samples * 4)];
    }
    /** The path of the project's cover image, set by k. */
    public String coverImagePath;

    /** Takes the image at path as the project's cover. */
    public void k(String path) {
        coverImagePath = path;
    }

    /** The cover image's asset, when one is set. */
    public HVEAsset coverAsset;

    public HVEAsset C() {
        return coverAsset;
    }

    /** The text lane at the index (its sticker lanes), null when there is none. */
    public HVELane r(int index) {
        return index >= 0 && index < A.size() ? A.get(index) : null;
    }
}
