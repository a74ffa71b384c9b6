// Stands in for the video-editor SDK core's asset base class HVEAsset (not in the tree, not served):
// a clip on a lane with its file path, its place on the timeline (startTime to endTime), where it
// starts in its file (startOffset) and how much of the file follows (inPoint), its effects, its
// intro and outro animations, and its draft (a WordAsset) written and read back.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import timeline.model.WordAsset;

public abstract class HVEAsset {
    public final WeakReference<HuaweiVideoEditor> editorRef;
    public String path;
    public long startTime;
    public long endTime;
    public long startOffset;
    public long inPoint;
    public long delay;
    /** Position in its lane's list. */
    public int index;
    public float speed = 1.0f;
    public long introDuration;
    public long outroDuration;
    public CopyOnWriteArrayList<HVEEffect> effects = new CopyOnWriteArrayList<>();
    /** What the lane hands on to be told of changes. */
    public Object callback;
    public Object changeListener;
    /** The index of its lane (x) and its index in that lane (w), as its callers read them. */
    public int x;
    public int w;
    /** Other per-asset fields that copies carry over as they are. */
    public Object v;
    public Object C;
    public Object E;
    public Object G;

    public HVEAsset(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        this.path = path;
        this.editorRef = editorRef;
    }

    /** The draft type: 101 audio, 103 sticker, 105 text. */
    protected abstract int draftType();

    public abstract HVEAsset copy();

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    /** Moves the asset to start at newTimeStamp, keeping its length; false for a negative time. */
    public boolean q(long newTimeStamp, float newScale) {
        if (newTimeStamp < 0) {
            return false;
        }
        endTime = newTimeStamp + endTime - startTime;
        startTime = newTimeStamp;
        return true;
    }

    /** Starts the asset at newPosition of its file; false for a negative position. */
    public boolean r(long newPosition, float newScale) {
        if (newPosition < 0) {
            return false;
        }
        startOffset = newPosition;
        return true;
    }

    /** The speed the asset plays at. */
    public float x() {
        return speed;
    }

    public boolean hasIntro() {
        return introDuration > 0;
    }

    public boolean hasOutro() {
        return outroDuration > 0;
    }

    public void clearIntro() {
        introDuration = 0;
    }

    public void clearOutro() {
        outroDuration = 0;
    }

    /**
     * Fits the animations into this asset's span, given the span they were made for: each keeps
     * its length, and together they take no more than the asset's length.
     */
    public void applyAnimation(long spanStart, long spanEnd) {
        long length = endTime - startTime;
        introDuration = Math.min(introDuration, length);
        outroDuration = Math.min(outroDuration, length - introDuration);
    }

    public Object toDraft() {
        WordAsset draft = new WordAsset();
        draft.type = draftType();
        draft.tag = path;
        draft.startTime = startTime;
        draft.endTime = endTime;
        draft.startOffset = startOffset;
        draft.offset = inPoint;
        draft.delay = delay;
        draft.index = index;
        draft.fadeIn = (int) introDuration;
        draft.fadeOut = (int) outroDuration;
        return draft;
    }

    public void applyDraft(WordAsset draft) {
        path = draft.tag;
        startTime = draft.startTime;
        endTime = draft.endTime;
        startOffset = draft.startOffset;
        inPoint = draft.offset;
        delay = draft.delay;
        index = draft.index;
        introDuration = draft.fadeIn;
        outroDuration = draft.fadeOut;
    }

    /** Copies this asset's place, trim and animations into the other. */
    protected <T extends HVEAsset> T copyInto(T other) {
        other.startTime = startTime;
        other.endTime = endTime;
        other.startOffset = startOffset;
        other.inPoint = inPoint;
        other.delay = delay;
        other.index = index;
        other.speed = speed;
        other.introDuration = introDuration;
        other.outroDuration = outroDuration;
        other.effects = new CopyOnWriteArrayList<>(effects);
        return other;
    }

    /** The file position (ms) shown at timeline time `time`, for a file shown from `sourceStart`. */
    public long s(long time, long sourceStart) {
        return sourceStart + (time - startTime);
    }

    /** Where the asset's cover image is. */
    public String z;

    /** Its effects changed: the next frame draws them; drawing is a device here, nothing to redo. */
    public void H() {
    }

    /** What kind of media the asset is. */
    public enum HVEAssetType {
        VIDEO,
        IMAGE,
        AUDIO
    }

    /** The asset's kind: a video unless the asset is a picture or a sound. */
    public HVEAssetType getType() {
        return HVEAssetType.VIDEO;
    }
}
