/*
 * Describes a layer at a key frame as an AssetLayout transform, a rotation value and four
 * MultiValueKeyFrame track groups. Copying, interpolation and timeline serialization each pass the
 * four groups to the matching MultiValueKeyFrame method. The groups must therefore keep the same n
 * as this frame, and b enforces that. f and snapshotTracks write a TrackState into a TimelineItem,
 * and readFrom reads one back. Both pair leadClip, bodyClip, endClip and extraClip with the float,
 * int, long and mixed groups.
 */
package keyframes;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

import app.ralvarix.AssetLayout;
import app.render4.FrameSource;
import app.util6.LogUtils;
import geometry.KeyframeBezier;
import geometry.KeyframeCurve;
import time.EditorUtils;
import timeline.model.TimelineItem;
import timeline.model.TrackGroup;

public class TransformKeyFrame extends com.huawei.hms.videoeditor.sdk.keyframe.c_2 implements
    FrameSource<TimelineItem.TrackState> {
    public AssetLayout transform;

    public float rotation = 0.0f;

    public final MultiValueKeyFrame floatTracks;

    public final MultiValueKeyFrame intTracks;

    public final MultiValueKeyFrame longTracks;

    public final MultiValueKeyFrame mixedTracks;

    public TransformKeyFrame(long timestamp, WeakReference<HuaweiVideoEditor> reference) {
        super(timestamp);
        this.floatTracks = new MultiValueKeyFrame(timestamp);

        // Every group starts at the given timestamp. The float group is seeded with default keys,
        // with CENTERX and CENTERY at 0.5 and the rest at 0.
        floatTracks.putFloat("DIFF", 0.0f);
        floatTracks.putFloat("ROTATION", 0.0f);
        floatTracks.putFloat("CENTERX", 0.5f);
        floatTracks.putFloat("CENTERY", 0.5f);
        floatTracks.putFloat("CENTERRADIUS", 0.0f);
        floatTracks.putFloat("MASKWIDTH", 0.0f);
        floatTracks.putFloat("MASKHEIGHT", 0.0f);
        floatTracks.putFloat("SCALE_X", 0.0f);
        floatTracks.putFloat("SCALE_Y", 0.0f);

        this.intTracks = new MultiValueKeyFrame(timestamp);
        this.longTracks = new MultiValueKeyFrame(timestamp);
        this.mixedTracks = new MultiValueKeyFrame(timestamp);
        // The same editor reference goes to the transform and is also kept for readFrom, which
        // builds a new AssetLayout from it.
        this.transform = new AssetLayout(reference);
        this.editorRef = reference;
    }

    public final WeakReference<HuaweiVideoEditor> editorRef;

    @Override
    public void d(com.huawei.hms.videoeditor.sdk.keyframe.c_2 other) {
        this.n = other.n;
        // For a TransformKeyFrame source, this takes the transform through copy() and copies the
        // rotation. Each group is copied through its own d, which also copies that group's n.
        if (other instanceof TransformKeyFrame) {
            TransformKeyFrame otherTransformKeyFrame = (TransformKeyFrame) other;
            this.transform = otherTransformKeyFrame.transform.copy();
            this.rotation = otherTransformKeyFrame.rotation;
            this.floatTracks.d(otherTransformKeyFrame.floatTracks);
            this.intTracks.d(otherTransformKeyFrame.intTracks);
            this.longTracks.d(otherTransformKeyFrame.longTracks);
            this.mixedTracks.d(otherTransformKeyFrame.mixedTracks);
        } else {
            LogUtils.logInfo("copyFrom failure");
        }
    }

    @Override
    public void e(
        com.huawei.hms.videoeditor.sdk.keyframe.c_2 ahead, com.huawei.hms.videoeditor.sdk.keyframe.c_2 cur) {
        // An n of -1 leaves the whole frame unchanged, skipping both the transform and the groups.
        if (this.n == -1) {
            return;
        }
        TransformKeyFrame aheadLayerInfo = (ahead instanceof TransformKeyFrame) ? (TransformKeyFrame) ahead : null;
        TransformKeyFrame curLayerInfo = (cur instanceof TransformKeyFrame) ? (TransformKeyFrame) cur : null;
        // assetData插值
        this.transform = this.transform.copy();
        EditorUtils.interpolateAssetData(this.n, aheadLayerInfo, curLayerInfo, this);
        // track插值
        MultiValueKeyFrame floatTracks = this.floatTracks;
        MultiValueKeyFrame intTracks = this.intTracks;
        MultiValueKeyFrame longTracks = this.longTracks;
        MultiValueKeyFrame mixedTracks = this.mixedTracks;
        // A missing neighbour is passed as null, which sends MultiValueKeyFrame.e into its
        // one-sided branch so that only the present neighbour's keys are copied.
        if (aheadLayerInfo != null && curLayerInfo != null) {
            floatTracks.e(aheadLayerInfo.floatTracks, curLayerInfo.floatTracks);
            intTracks.e(aheadLayerInfo.intTracks, curLayerInfo.intTracks);
            longTracks.e(aheadLayerInfo.longTracks, curLayerInfo.longTracks);
            mixedTracks.e(aheadLayerInfo.mixedTracks, curLayerInfo.mixedTracks);
        } else if (aheadLayerInfo != null) {
            floatTracks.e(aheadLayerInfo.floatTracks, null);
            intTracks.e(aheadLayerInfo.intTracks, null);
            longTracks.e(aheadLayerInfo.longTracks, null);
            mixedTracks.e(aheadLayerInfo.mixedTracks, null);
        } else if (curLayerInfo != null) {
            floatTracks.e(null, curLayerInfo.floatTracks);
            intTracks.e(null, curLayerInfo.intTracks);
            longTracks.e(null, curLayerInfo.longTracks);
            mixedTracks.e(null, curLayerInfo.mixedTracks);
        } else {
            LogUtils.logInfo("interpolate failure");
        }
    }

    @Override
    public void f(TimelineItem timelineItem) {
        timelineItem.duration = this.n;
        timelineItem.type = 1001;
        timelineItem.layerInfo = this.snapshotTracks();
    }

    /**
     * Multiplies the current size, base size and base ratio by the two factors; for example, a 200
     * by 100 size with factors 1.5 and 2 becomes 300 by 200. Nothing changes if any of the three
     * is null, or if the current size has zero width or height.
     */
    public final void applyScale(float scaleObjectX, float scaleObjectY) {
        KeyframeBezier keyframeBezier = this.transform.getSize();
        final AssetLayout layer = this.transform;
        KeyframeCurve ratio = layer.baseRatio;
        KeyframeBezier absolute = layer.baseSize;
        if (ratio == null || keyframeBezier == null || absolute == null || keyframeBezier.width == 0 || keyframeBezier.height == 0) {
            return;
        }
        layer.setSize(keyframeBezier.width * scaleObjectX, keyframeBezier.height * scaleObjectY);
        layer.setBaseSize(absolute.width * scaleObjectX, absolute.height * scaleObjectY);
        layer.setBaseRatio(ratio.x * scaleObjectX, ratio.y * scaleObjectY);
    }

    public boolean readFrom(TimelineItem timeline) {
        // b runs before the checks, so even a false return leaves n and all four group n values
        // set to the item's duration.
        b(timeline.duration);
        TimelineItem.TrackState timelineTracks = timeline.layerInfo;
        TrackGroup trackGroup;
        if (timelineTracks == null || (trackGroup = timelineTracks.group) == null) {
            return false;
        }
        AssetLayout layer = new AssetLayout(editorRef);
        layer.loadFromDraft(trackGroup);
        this.transform = layer;

        this.rotation = timelineTracks.offset;
        TimelineItem.MapGroup primary;
        // Each present MapGroup is merged into its group without clearing, so keys the draft
        // lacks, such as the seeded float defaults, survive.
        if ((primary = timelineTracks.leadClip) != null) {
            this.floatTracks.mergeFrom(primary);
        }

        TimelineItem.MapGroup secondary;
        if ((secondary = timelineTracks.bodyClip) != null) {
            this.intTracks.mergeFrom(secondary);
        }

        TimelineItem.MapGroup fade;
        if ((fade = timelineTracks.endClip) != null) {
            this.longTracks.mergeFrom(fade);
        }

        TimelineItem.MapGroup dropShadow;
        if ((dropShadow = timelineTracks.extraClip) != null) {
            this.mixedTracks.mergeFrom(dropShadow);
        }
        return true;
    }

    public final TimelineItem.TrackState snapshotTracks() {
        TimelineItem.TrackState muted = new TimelineItem.TrackState();
        muted.group = this.transform.toDraft();
        muted.offset = this.rotation;
        muted.leadClip = this.floatTracks.snapshot();
        muted.bodyClip = this.intTracks.snapshot();
        muted.endClip = this.longTracks.snapshot();
        muted.extraClip = this.mixedTracks.snapshot();
        return muted;
    }

    /**
     * Keeps the four groups' n equal to this frame's, because MultiValueKeyFrame.e uses its own n
     * as the interpolation target.
     */
    @Override
    public final void b(long time) {
        this.n = time;
        this.floatTracks.n = time;
        this.intTracks.n = time;
        this.longTracks.n = time;
        this.mixedTracks.n = time;
    }
}
