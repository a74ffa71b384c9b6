/*
 * Holds sticker and text assets on one lane and applies their per-frame effects and text styling
 * during rendering. Drafts load type 103 records as StickerAsset and type 105 records as
 * HVEWordAsset. toDraft writes the live assets back, together with the missing-file records saved
 * during load. splitAsset cuts one asset into two adjacent pieces and sorts out intro and outro
 * animations between them. setTextCallback stores the aspect callback that applyWordStyle later
 * passes to each active effect.
 */
package com.huawei.hms.videoeditor.sdk.lane;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.EffectAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.asset.StickerAsset;
import com.huawei.hms.videoeditor.sdk.util.FileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timeline.model.Segment;
import timeline.model.WordAsset;
import app.ralvarix.KeyframeAsset;
import app.util6.LogUtils;
import app.render4.FrameTarget;
import app.sort.ModeComparator;

import geometry.AspectRatio;

public final class StickerLane extends HVELane {
    public final WeakReference<HuaweiVideoEditor> editorRef;
    /**
     * Set only through setTextCallback; applyWordStyle reads it for every active effect it styles.
     */
    public AspectRatio textCallback;

    public StickerLane(HVETimeLine.TimeLineCallback timeLine, WeakReference editorRef) {
        super(timeLine);
        this.laneType = HVELane.HVELaneType.STICKER;
        this.editorRef = editorRef;
    }

    @Override
    public final void updateDuration() {
        long tempDuration = 0;
        Iterator iterator = this.assets.iterator();

        while (iterator.hasNext()) {
            HVEAsset asset = (HVEAsset) iterator.next();
            if (asset.endTime > tempDuration) {
                tempDuration = asset.endTime;
            }
        }

        this.endTime = this.startTime + tempDuration;
        if (this.durationListener != null) {
            this.durationListener.onLaneUpdated();
        }
    }

    @Override
    public final boolean splitAsset(int index, long splitPoint) {
        if (index < this.assets.size() && index >= 0) {
            LogUtils.logWarning("splitAsset index: " + index + " point: " + splitPoint);
            boolean isSuccess = false;
            HVEAsset sticker = this.assets.get(index);
            if (sticker != null) {
                // The original span is saved before copying so that applyAnimation below gets the
                // full pre-split range.
                long stickerStartTime = sticker.startTime;
                long stickerEndTime = sticker.endTime;
                HVEAsset leftSticker = sticker.copy();
                leftSticker.delay = sticker.delay;
                leftSticker.setStartTime(sticker.startTime);
                leftSticker.setEndTime(sticker.startTime + splitPoint);
                leftSticker.setStartOffset(sticker.startOffset);
                long leftTime = sticker.endTime - sticker.startTime - splitPoint;
                leftSticker.inPoint = sticker.inPoint + leftTime;
                if (leftSticker instanceof KeyframeAsset) {
                    ((KeyframeAsset) leftSticker).appendKeyframe(leftSticker.startOffset + leftSticker.endTime - leftSticker.startTime);
                }

                HVEAsset cutSticker = sticker.copy();
                cutSticker.setStartTime(leftSticker.endTime);
                cutSticker.setEndTime(sticker.endTime);
                cutSticker.setStartOffset(sticker.startOffset + splitPoint);
                cutSticker.inPoint = sticker.inPoint;
                if (cutSticker instanceof KeyframeAsset) {
                    ((KeyframeAsset) cutSticker).prependKeyframe(cutSticker.startOffset);
                }

                // The original is removed by its own index field, and the two pieces are inserted
                // into that slot and the next.
                this.assets.remove(sticker.index);
                this.assets.add(sticker.index, leftSticker);
                isSuccess = true;
                this.assets.add(sticker.index + 1, cutSticker);
                // Intro only: the cut piece's intro is cleared and the left piece's animation is
                // reapplied over the saved span. Outro only is the mirror case. With both, each
                // piece keeps only its outer animation. With neither, the copies are left as they
                // are.
                if (sticker.hasIntro() && !sticker.hasOutro()) {
                    cutSticker.clearIntro();
                    leftSticker.applyAnimation(stickerStartTime, stickerEndTime);
                }

                if (sticker.hasOutro() && !sticker.hasIntro()) {
                    leftSticker.clearOutro();
                    cutSticker.applyAnimation(stickerStartTime, stickerEndTime);
                }

                if (sticker.hasOutro() && sticker.hasIntro()) {
                    leftSticker.clearOutro();
                    cutSticker.clearIntro();
                    leftSticker.applyAnimation(stickerStartTime, stickerEndTime);
                    cutSticker.applyAnimation(stickerStartTime, stickerEndTime);
                }

                // Duration and listeners are updated only after both pieces and their animations
                // are in place. The original EffectAsset, no longer on the lane, is refreshed
                // last.
                this.updateDuration();
                this.notifyChanged();
                if (sticker instanceof EffectAsset) {
                    ((EffectAsset) sticker).refresh();
                }
            }

            return isSuccess;
        } else {
            LogUtils.logError("splitAsset invalid param: " + index);
            return false;
        }
    }

    @Override
    public final void loadFromDraft(Segment segment) {
        this.loadAssetsFromDraft(segment);
    }

    /**
     * Sorts the segment's own frame list in place before loading. Only type 103 records need their
     * file to exist; a missing sticker file is held in removedAssets for toDraft. Type 105 text
     * records load whether or not a file exists. Any record that is not skipped triggers
     * notifyChanged, even one that adds no asset.
     */
    public final void loadAssetsFromDraft(Segment mode) {
        List<WordAsset> records = mode.frames;
        Collections.sort(records, new ModeComparator(1));
        Iterator iterator = records.iterator();

        while (iterator.hasNext()) {
            WordAsset record = (WordAsset) iterator.next();
            if (!FileUtils.fileExists(record.tag) && record.getType() == 103) {
                LogUtils.logInfo(new StringBuilder().append("loadFromDraft missAsset: ").append(record.tag).toString());
                this.removedAssets.add(record);
            } else {
                if (record.getType() == 103) {
                    StickerAsset asset = new StickerAsset(record.tag, this.editorRef);
                    asset.applyDraft(record);
                    asset.callback = this.assetCallback;
                    asset.changeListener = this.laneListener;
                    this.assets.add(asset);
                }

                if (record.getType() == 105) {
                    // The text asset is built from the record's description and its layer and z
                    // indexes, then filled by applyDraft.
                    HVEWordAsset asset = new HVEWordAsset(this.editorRef, record.description, null, false, record.layerIndex, record.zIndex);
                    asset.applyDraft(record);
                    asset.callback = this.assetCallback;
                    asset.changeListener = this.laneListener;
                    this.assets.add(asset);
                }

                this.notifyChanged();
            }
        }

        // The lane span is taken directly from the draft, not recomputed from the loaded assets.
        this.startTime = mode.startTime;
        this.endTime = mode.endTime;
    }

    @Override
    public final Segment toDraft() {
        Segment segment = new Segment();
        segment.type = 2;
        segment.startTime = this.startTime;
        segment.endTime = this.endTime;
        List<WordAsset> frames = new ArrayList();
        Iterator iterator = this.assets.iterator();

        while (iterator.hasNext()) {
            HVEAsset asset = (HVEAsset) iterator.next();
            frames.add((WordAsset) asset.toDraft());
        }

        // keep the drafts of assets whose files were missing on load
        if (!this.removedAssets.isEmpty()) {
            iterator = this.removedAssets.iterator();

            while (iterator.hasNext()) {
                WordAsset removedAsset = (WordAsset) iterator.next();
                if (!HVELane.containsAsset(removedAsset, frames)) {
                    frames.add(removedAsset);
                }
            }
        }

        segment.frames = new CopyOnWriteArrayList(frames);
        return segment;
    }

    /**
     * The end argument is a length, not an absolute time. For example, start 1000 and end 2000
     * give an asset spanning 1000–3000. The method returns null for an empty or null path, or when
     * insertAsset rejects the asset.
     */
    public final StickerAsset appendStickerAsset(long start, long end, String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.logInfo("appendStickerAsset path is invalid");
            return null;
        } else {
            StickerAsset asset = new StickerAsset(path, this.editorRef);
            asset.setStartTime(start);
            asset.setEndTime(end + start);
            return this.insertAsset(asset, asset.startTime, asset.endTime - asset.startTime) ? asset : null;
        }
    }

    /**
     * Each text asset is reset before the new callback is applied, so styling from an earlier
     * callback does not carry over.
     */
    public final void setTextCallback(AspectRatio textCallback) {
        this.textCallback = textCallback;
        Iterator iterator = this.assets.iterator();

        while (iterator.hasNext()) {
            HVEAsset asset = (HVEAsset) iterator.next();
            if (asset instanceof HVEWordAsset) {
                ((HVEWordAsset) asset).resetText();
                ((HVEWordAsset) asset).applyTextCallback(this.textCallback, false);
            }
        }

    }

    /**
     * Passing the same time as both bounds selects only the assets that cover that instant. Each
     * EffectAsset among them draws onto the given frame with an empty extra list.
     */
    public final void applyEffectsAt(long time, FrameTarget frame) {
        ArrayList<HVEAsset> list = this.findAssets(this.assets, time, time);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            HVEAsset asset = (HVEAsset) iterator.next();
            if (asset instanceof EffectAsset) {
                EffectAsset effect = (EffectAsset) asset;
                effect.applyEffects(time, Collections.emptyList(), frame);
            }
        }

    }

    /**
     * Only active effects at the given time are styled, using the stored text callback, and have
     * their keyframes moved to that time.
     */
    public final void applyWordStyle(long time) {
        ArrayList<HVEAsset> list = this.findAssets(this.assets, time, time);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            HVEAsset asset = (HVEAsset) iterator.next();
            if (asset instanceof EffectAsset) {
                EffectAsset effect = (EffectAsset) asset;
                if (effect.active) {
                    effect.applyTextCallback(this.textCallback, false);
                    effect.updateKeyframes(time, Collections.emptyList());
                }
            }
        }
    }

    /**
     * Inactive effects keep their state; only active ones are reset.
     */
    public final void resetAssetStates() {
        Iterator iterator = this.assets.iterator();

        while (iterator.hasNext()) {
            HVEAsset asset = (HVEAsset) iterator.next();
            if (asset instanceof EffectAsset) {
                EffectAsset effect = (EffectAsset) asset;
                if (effect.active) {
                    effect.resetState(false);
                }
            }
        }

    }

    /**
     * Unlike the two methods above, this refreshes every EffectAsset, whether or not it is active.
     */
    public final void refreshAssets() {
        Iterator iterator = this.assets.iterator();

        while (iterator.hasNext()) {
            HVEAsset asset = (HVEAsset) iterator.next();
            if (asset instanceof EffectAsset) {
                ((EffectAsset) asset).refresh();
            }
        }

    }
}
