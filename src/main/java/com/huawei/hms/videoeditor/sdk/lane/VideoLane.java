/*
 * Keeps the ordered video and image assets of one timeline lane, together with the transition
 * effects that join neighbouring assets, and edits, draws and saves them. Lane index 0 is the main
 * lane. There, inserts, removals, cuts, speed changes and splits shift every later asset so the
 * clips stay packed end to end. Other lanes leave gaps and refuse overlapping inserts. Every edit
 * that moves assets first detaches the transitions with removeTransitionEffect, changes the times,
 * and then rebinds them with bindTransitionEffect, so transition offsets are never applied twice.
 * Drawing runs drawAssetsAt to seek assets, then onDrawFrame to render one asset or a transition
 * pair, and toDraft and restoreFromData save and rebuild the lane.
 */
package com.huawei.hms.videoeditor.sdk.lane;

import android.os.Handler;
import android.text.TextUtils;

import app.ralvarix.DraftImageAsset;
import app.ralvarix.KeyframeAsset;
import assetkit.ReleasableAsset;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.asset.c_2;
import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.keyframe.a_2;
import com.huawei.hms.videoeditor.sdk.thread.ThreadManager;
import com.huawei.hms.videoeditor.sdk.util.AssetValidator;
import com.huawei.hms.videoeditor.sdk.util.FileUtils;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

import analytics.AppContextHolder;

import anim.curve.SpeedCurves;

import aicolor.AiColorCallback;
import app.render.Releasable;

import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;

import frame.extractor.ExtractorCache;
import frame.extractor.FrameExtractor;
import frame.extractor.MediaInfo;

import grs.GrsState;

import app.util6.LogUtils;
import app.util6.MediaUtils;

import app.render.LuaEffect;

import media.pipeline.ReverseVideoTask;

import geometry.AspectRatio;
import geometry.KeyframeBezier;
import speedcurve.SpeedCurvePoint;
import model.VideoInfo;

import app.render4.FrameTarget;

import reversal.ReverseTaskListener;

import app.sort.ModeComparator;

import tasks.TaskRunnable;

import time.EditorUtils;

import timeline.model.EffectParams;
import timeline.model.Segment;
import timeline.model.WordAsset;

import app.effect.TransitionEffect;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A lane is the main lane only when its index is 0 (isMainLane), and most edit methods branch on
 * that. The asset list, startTime, endTime and the notify and callback hooks used below come from
 * HVELane.
 */
public final class VideoLane extends HVELane {

    /**
     * Transition effects of this lane. Each effect's z is set to its list position by
     * refreshEffectIndices, and removeTransitionEffect takes that position, so z must be refreshed
     * after every add or remove. Because this is a CopyOnWriteArrayList, loops can walk it while
     * removeTransitionEffect removes entries: the iterator keeps the snapshot taken when the loop
     * started.
     */
    public final CopyOnWriteArrayList<HVEEffect> effects = new CopyOnWriteArrayList<>();

    /**
     * Held weakly, so each method that needs the editor checks the result of get() and stops early
     * when it is null.
     */
    public final WeakReference<HuaweiVideoEditor> editorRef;

    /**
     * Used by cutAsset to reach the effect lanes, and by the speed-change methods to move an asset
     * to another lane when its new length would overlap the next asset.
     */
    public final HVETimeLine timeLine;

    /**
     * Passed to prepare() for each active asset in drawAssetsAt, together with the main-lane flag.
     */
    public AspectRatio sceneConfig;

    /**
     * Set by setLaneCanvas. insertAsset copies it into the U field of each newly inserted asset,
     * skipping tail assets on the main lane.
     */
    public HVECanvas canvas = null;

    /**
     * Guards structural changes to the asset list (add and remove). Time shifts of assets happen
     * outside the lock, so a reader can see an asset list whose times are partly updated.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Copied into laneFlag or imageLaneFlag of every asset inserted here, saved as the segment's
     * looping value in toDraft, and read back in restoreFromData.
     */
    public boolean enableFlag = false;

    /**
     * The most recent reverse task that reverseAsset started when no usable reversed file was
     * cached.
     */
    public ReverseVideoTask reverseTask;

    /**
     * Marks the lane as a video lane. The editor reference is held weakly and may be null.
     */
    public VideoLane(HVETimeLine.TimeLineCallback listener, HVETimeLine timeLine,
        WeakReference<HuaweiVideoEditor> weakReference) {
        super(listener);
        editorRef = weakReference;
        laneType = HVELane.HVELaneType.VIDEO;
        this.timeLine = timeLine;
    }

    /**
     * Parameter order is width, path, startTime, duration, height, so height comes last. A
     * duration, width or height of zero or below is rejected with null before any asset is built,
     * for example (1920, path, 0, 0, 1080) returns null because the duration is 0.
     */
    public final c_2 appendVideoAssetWithSize(int width, String path, long startTime, long duration,
        int height) {
        if (duration <= 0 || width <= 0 || height <= 0) {
            LogUtils.logInfo("appendVideoAsset invalid param");
            return null;
        }

        c_2 asset = new c_2(editorRef, path, duration, width, height);
        return this.appendVideoAssetInternal(asset, startTime);
    }

    /**
     * The insert length is the asset's own endTime minus startTime. A negative timestamp is
     * refused here, although insertAsset itself would clamp it to 0. On success resetEditorFlag
     * runs so that a second main-lane asset turns off canvas auto-fit.
     */
    public final c_2 appendVideoAssetInternal(c_2 asset, long timeStamp) {
        if (timeStamp < 0) {
            LogUtils.logInfo("appendVideoAsset invalid");
            return null;
        }
        HVEAsset hveAsset = asset;
        boolean isSuccess = this.insertAsset(hveAsset, timeStamp, hveAsset.endTime - hveAsset.startTime);
        if (isSuccess) {
            this.resetEditorFlag();
            return asset;
        }

        return null;
    }

    /**
     * The first asset on the main lane leaves the editor's autoFitCanvas as it is. Once the main
     * lane holds any other count (after a second insert, size 2), auto-fit is switched off for
     * good. Other lanes never touch the flag.
     */
    public final void resetEditorFlag() {
        if (this.isMainLane() && this.assets.size() != 1) {
            WeakReference<HuaweiVideoEditor> weakReference = this.editorRef;
            if (weakReference == null) {
                return;
            }

            HuaweiVideoEditor editor = weakReference.get();
            if (editor == null) {
                return;
            }
            if (editor.autoFitCanvas) {
                editor.autoFitCanvas = false;
            }
        }
    }

    /**
     * Places asset at timeStamp with the given duration. On the main lane it picks a list position
     * from the time, pushes every later asset right by duration and fixes transition "from"/"to"
     * values. On other lanes it refuses overlaps and inserts at the position findInsertIndex
     * picks. It returns false without changing the list on bad input.
     */
    @Override
    public final boolean insertAsset(HVEAsset asset, long timeStamp, long duration) {
        // Only a negative duration is refused. A zero duration gives an asset whose start and end
        // are equal.
        if ((duration < 0)) {
            LogUtils.logInfo("insertVideoAssetImpl invalid param");
            return false;
        }
        if (asset instanceof c_2) {
            ((c_2) asset).laneFlag = this.enableFlag;
        }
        if (asset instanceof HVEImageAsset) {
            ((HVEImageAsset) asset).imageLaneFlag = this.enableFlag;
        }

        // A negative start is logged and clamped to 0 rather than refused, so the asset goes to
        // the front.
        long startTime = timeStamp;
        if (timeStamp < 0) {
            LogUtils.logError("insertVideoAssetImpl invalid startTime");
            startTime = 0;
        }

        // Chooses the list position from the start time. Example with assets [0,5000] and
        // [5000,8000]: start 6000 falls in the second asset (6000 > 5000 and 6000 <= 8000), so
        // index is that asset's index + 1 = 2. Start 5000 matches the first asset and gives 1.
        // Start 0 gives 0. A start past every asset gives the list size, so the asset is appended.
        if (this.isMainLane()) {
            int index = 0;
            if (startTime > 0) {
                index = -1;
                for (int i = 0; i < this.assets.size(); i++) {
                    HVEAsset hveAsset = this.assets.get(i);
                    if (startTime > hveAsset.startTime && startTime <= hveAsset.endTime) {
                        index = hveAsset.index + 1;
                        break;
                    }
                }
                if (index == -1) {
                    index = this.assets.size();
                }
            }
            this.lock.readLock().lock();
            try {
                if (index > this.assets.size() || index < 0) {
                    LogUtils.logInfo(
                        "insertAsset invalid parameter,index: " + index + ",asset:" + asset);
                    return false;
                }
                // Keeps a tail asset last. If the new asset would go after a tail, it is placed
                // before the tail instead and its start is pulled back by the tail's length.
                // Example: tail [10000,12000] and an append at 12000 give index size-1 and start
                // 10000.
                if (index == this.assets.size() && this.assets.size() >= 1
                    && this.assets.get(this.assets.size() - 1).isTail) {
                    index -= 1;
                    HVEAsset hveAsset = this.assets.get(this.assets.size() - 1);
                    startTime -= hveAsset.endTime - hveAsset.startTime;
                }
            } finally {
                this.lock.readLock().unlock();
            }

            // A transition leaving the asset before the insert point would span the new asset, so
            // it is removed first. Removing a TRANSITION-type effect moves later assets back by
            // its length, which is why the start is then re-read from the predecessor's end. The
            // same options are bound again at the end, between the predecessor and the new asset.
            HVEEffect effect = this.findTransitionEffect(index - 1);
            if (effect != null) {
                this.removeTransitionEffect(effect.z);
                HVEAsset preAsset = this.getAsset(index - 1);
                if (preAsset == null) {
                    return false;
                }
                startTime = preAsset.endTime;
            }

            // The loop runs before the add, so getAsset(i) still holds the assets at and after the
            // insert point, and each of them moves right by the new asset's duration.
            for (int i = index; i < this.assets.size(); i++) {
                HVEAsset assetTem = this.getAsset(i);
                if (assetTem != null) {
                    assetTem.setStartTime(assetTem.startTime + duration);
                    assetTem.setEndTime(assetTem.endTime + duration);
                }
            }

            asset.setStartTime(startTime);
            asset.setEndTime(startTime + duration);
            asset.laneIndex = this.index;
            asset.callback = this.assetCallback;
            HVECanvas laneCanvas = this.canvas;
            // The cast to d_2 assumes every non-tail asset inserted on the main lane is a d_2 when
            // a lane canvas is set.
            if (laneCanvas != null && !asset.isTail) {
                ((d_2) asset).U = laneCanvas;
            }

            // The bounds are checked again under the write lock because the list can change
            // between releasing the read lock above and taking this lock.
            this.lock.writeLock().lock();
            try {
                if (index < 0 || index > this.assets.size()) {
                    LogUtils.logInfo("insertAssetAtMainLane invalid index");
                    return false;
                }
                this.assets.add(index, asset);
            } finally {
                this.lock.writeLock().unlock();
            }

            this.notifyChanged(); // Callback
            // Process effect
            for (HVEEffect effect2 : this.effects) {
                int from = effect2.C("from");
                long effectDuration = effect2.getDuration();
                if (from >= index) {
                    effect2.L(effect2.C("to") + 1, "to");
                    effect2.L(from + 1, "from");

                    HVEAsset assetTo = this.getAsset(from + 1);
                    if (effect2.y == HVEEffect.HVEEffectType.TRANSITION_NORMAL) {
                        long newStartTime = this.getAsset(effect2.C("from")).endTime - (effectDuration / 2);
                        effect2.setStartTime(newStartTime);
                        newStartTime = this.getAsset(effect2.C("to")).startTime + (effectDuration / 2);
                        effect2.setEndTime(newStartTime);
                        effect2.setDuration(effectDuration);
                    } else {
                        long newStartTime = assetTo.endTime - effect2.getDuration();
                        effect2.setStartTime(newStartTime);
                        effect2.setEndTime(assetTo.endTime);
                    }
                }
            }
            // The lane end is recomputed before listeners are told about the change, and before
            // the removed transition is rebound.
            this.updateDuration(); // Update the Total
            this.notifyChanged(); // Callback
            if (effect != null) {
                this.bindTransitionEffect(effect.options, index - 1, effect.getDuration());
            }
            return true;
        } else {
            if (this.isAssetOverlap(startTime, duration)) {
                LogUtils.logInfo("insertImageAssetImpl isAssetOverlap failed");
                return false;
            }
            asset.setStartTime(startTime);
            asset.setEndTime(startTime + duration);
            asset.callback = this.assetCallback;
            asset.laneIndex = this.index;
            HVECanvas laneCanvas = this.canvas;
            if (laneCanvas != null) {
                ((d_2) asset).U = laneCanvas;
            }

            // findInsertIndex receives the asset after its times are set, so it can order the
            // asset by its new start.
            int otherLaneIndex = this.findInsertIndex(asset, asset.startTime);
            this.lock.writeLock().lock();
            try {
                if (otherLaneIndex < 0 || otherLaneIndex > this.assets.size()) {
                    LogUtils.logInfo("insertAssetAtOtherLane invalid index");
                    return false;
                }
                this.assets.add(otherLaneIndex, asset);
            } finally {
                this.lock.writeLock().unlock();
            }
            this.updateDuration(); // Update the Total
            this.notifyChanged(); // Callback
            return true;
        }
    }

    /**
     * AssetValidator.checkImageAsset must return 0 for the path to be accepted. An image whose L
     * or M is 0 is refused. Accepted images get a fixed 3000 ms span, for example start 2000 gives
     * 2000 to 5000, which is the length passed on to insertAsset.
     */
    public final HVEImageAsset appendImageAsset(long startTime, String path) {
        boolean pathMatched = AssetValidator.checkImageAsset(path) == 0;
        if (!pathMatched) {
            LogUtils.logError("error asset");
            return null;
        }
        HVEImageAsset asset = new HVEImageAsset(path, this.editorRef);
        if (asset.L == 0 || asset.M == 0) {
            LogUtils.logInfo("appendImageAsset Image width or height is 0");
            return null;
        } else {
            asset.setStartTime(startTime);
            asset.setEndTime(startTime + 3000);
        }
        return this.appendImageAssetInternal(asset, startTime);
    }

    /**
     * There is no timestamp check here. A negative value reaches insertAsset, which clamps it to
     * 0.
     */
    public final HVEImageAsset appendImageAssetInternal(HVEImageAsset asset, long timeStamp) {
        HVEAsset hveAsset = asset;
        boolean isSuccess = this.insertAsset(hveAsset, timeStamp, hveAsset.endTime - hveAsset.startTime);
        if (isSuccess) {
            this.resetEditorFlag();
            return asset;
        }

        return null;
    }

    /**
     * Appends a video at the end of the lane.
     *
     * @param path file real path
     * @return video asset object
     */
    public final c_2 appendVideoAsset(String path) {
        // The start is the lane's current endTime, so the video goes after the last asset. For a
        // rotation of 90 or 270 the width and height are swapped so the asset uses the size as
        // displayed, for example 1920x1080 rotated 90 becomes 1080x1920. If the cache has no
        // extractor or media info, nothing is inserted and null is returned.
        long timeStamp = this.endTime;
        VideoInfo videoInfo = null;

        FrameExtractor extractor = ExtractorCache.Holder.INSTANCE.getExtractor(path);
        MediaInfo info = extractor == null ? null : extractor.mediaInfo;
        if (info != null) {
            int width = info.getWidth(500L);
            int height = info.getHeight();
            long videoDuration = info.getDurationMs();
            int rotation = info.getRotation();
            info.waitForFrameRate();
            videoInfo = new VideoInfo();
            videoInfo.duration = videoDuration;
            if (rotation != 90 && rotation != 270) {
                videoInfo.width = width;
                videoInfo.height = height;
            } else {
                videoInfo.width = height;
                videoInfo.height = width;
            }
            videoInfo.duration = videoDuration;
        }
        if (videoInfo == null) {
            LogUtils.logInfo("appendVideoAsset failed");
            return null;
        }
        c_2 asset = new c_2(this.editorRef, path, videoInfo.duration,
            videoInfo.width, videoInfo.height);
        return this.appendVideoAssetInternal(asset, timeStamp);
    }

    /**
     * Releasing the removed asset is handed to the shared thread dispatcher and runs on its own
     * thread, while the list is updated here. On other lanes the asset is simply dropped and its
     * gap remains. The main lane closes the gap in doRemoveForMainLane.
     */
    @Override
    public final boolean removeAsset(int index) {
        HVEAsset asset = this.getAsset(index);
        if (asset == null) {
            LogUtils.logError("removeAssetImpl index is invalid");
            return false;
        }

        ThreadManager.ThreadDispatcher.INSTANCE.execute(() -> {
            if (asset instanceof d_2) {
                ((d_2) asset).release();
            }
        });

        if (this.isMainLane()) {
            doRemoveForMainLane(index);
        } else {
            this.lock.writeLock().lock();
            try {
                if (index >= 0 && index < this.assets.size()) {
                    this.assets.remove(index);
                }
            } finally {
                this.lock.writeLock().unlock();
            }
            this.updateDuration(); // Update the Total
            this.notifyChanged();
        }

        return true;
    }

    /**
     * Removes a main-lane asset and closes the gap. It keeps every transition except the one
     * leaving the removed asset, detaches all transitions so their time offsets are undone, moves
     * later assets left by the removed length, removes the asset, and renumbers and rebinds the
     * kept transitions. Example: A[0,3000], B[3000,5000], C[5000,9000]; removing B moves C to
     * 3000..7000, drops B's effect, and changes an effect with "from" 2 to "from" 1.
     */
    private void doRemoveForMainLane(int index) {
        HVEAsset hveAsset = this.getAsset(index);
        if (hveAsset == null) {
            LogUtils.logInfo("doRemoveForMainLane index is invalid");
            return;
        }

        // back up effects which are not related to the removed asset
        CopyOnWriteArrayList<HVEEffect> clipEffects = new CopyOnWriteArrayList<>();
        for (HVEEffect effectItem : this.effects) {
            if (effectItem != null) {
                if (effectItem.C("from") != index) {
                    clipEffects.add(effectItem);
                }
            }
        }

        long duration = hveAsset.endTime - hveAsset.startTime;

        // Each removal calls refreshEffectIndices, so effect.z is the current position when it is
        // passed to removeTransitionEffect.
        for (int i = 0; i < this.assets.size(); i++) {
            HVEEffect effect = this.findTransitionEffect(i);
            if (effect != null) {
                this.removeTransitionEffect(effect.z);
            }
        }

        this.effects.clear();

        for (int i = index + 1; i < this.assets.size(); i++) {
            HVEAsset assetTem = this.getAsset(i);
            if (assetTem != null) {
                assetTem.moveBy(-1 * duration);
            }
        }

        this.lock.writeLock().lock();
        try {
            if (index >= 0 && index < this.assets.size()) {
                this.assets.remove(index);
            }
        } finally {
            this.lock.writeLock().unlock();
        }

        // Only the kept effects are renumbered. Those after the removed position move down one, so
        // they point at the same neighbouring assets as before.
        for (int i = 0; i < clipEffects.size(); i++) {
            HVEEffect effectItem = clipEffects.get(i);
            if (effectItem.C("from") > index) {
                effectItem.L(effectItem.C("from") - 1, "from");
                effectItem.L(effectItem.C("to") - 1, "to");
            }
        }

        this.refreshEffectIndices();
        this.updateDuration(); // Update the Total
        this.notifyChanged();

        // bind the kept effects again
        for (int i = 0; i < clipEffects.size(); i++) {
            HVEEffect effectItem = clipEffects.get(i);
            if (effectItem != null) {
                bindTransitionEffect(effectItem.options, effectItem.C("from"), effectItem.getDuration());
            }
        }
    }

    /**
     * Trims asset index at timeStamp, with TRIM_IN cutting from the start and TRIM_OUT from the
     * end. Video assets pass asset.x() as the speed argument of the cut, others pass 1.0.
     * Transitions are detached first and rebound after the change. Effects on the effect lanes
     * that sat on a cut main-lane asset are trimmed, moved or removed to match.
     */
    @Override
    public final boolean cutAsset(int index, long timeStamp, HVELane.HVETrimType type) {
        HVEAsset asset = this.getAsset(index);
        if (asset == null) {
            LogUtils.logInfo("cutAssetImpl index is invalid");
            return false;
        }

        float speed = 1.0f;
        if (asset.getType() == HVEAsset.HVEAssetType.VIDEO) {
            speed = asset.x();
        }

        // Detach the transition effects, they are bound again afterwards
        ArrayList<Object> effectTemList = new ArrayList<>();
        for (HVEEffect effectItem : this.effects) {
            effectTemList.add(effectItem.v());
            removeTransitionEffect(effectItem.z);
        }

        long oldStartTime = asset.startTime;
        long oldEnd = asset.endTime;
        // try the cut on a copy first
        HVEAsset newAsset = asset.copy();
        boolean cutFlag = type == HVELane.HVETrimType.TRIM_IN ? newAsset.cutIn(timeStamp, speed)
            : newAsset.cutOut(timeStamp, speed);
        if (!cutFlag) {
            LogUtils.logInfo("cutAsset failed");
            // Bind the transition effects again
            for (int i = 0; i < effectTemList.size(); i++) {
                HVEEffect effectItem = (HVEEffect) effectTemList.get(i);
                if (effectItem != null) {
                    bindTransitionEffect(effectItem.options, effectItem.C("from"), effectItem.getDuration());
                }
            }
            return false;
        } else if (this.isMainLane()) {
            long diff;
            if (type == HVELane.HVETrimType.TRIM_IN && !isMainLane()) {
                diff = newAsset.startTime - asset.startTime;
            } else {
                diff = asset.endTime - newAsset.endTime;
            }

            for (int i = type == HVELane.HVETrimType.TRIM_IN && !this.isMainLane() ? index
                : index + 1; i < this.assets.size(); i++) {
                HVEAsset assetTemp = this.getAsset(i);
                if (assetTemp != null) {
                    assetTemp.moveBy(-1 * diff);
                }
            }
        } else {
            // On other lanes nothing moves, so the trimmed copy must still fit between its
            // neighbours. It cannot start before the previous asset ends or end after the next one
            // starts.
            if (index >= 1) {
                HVEAsset preAsset = this.getAsset(index - 1);
                if (preAsset == null) {
                    return false;
                }

                if (newAsset.startTime < preAsset.endTime) {
                    return false;
                }
            }

            if (index + 1 <= this.assets.size() - 1) {
                HVEAsset nextAsset = this.getAsset(index + 1);
                if (nextAsset == null || newAsset.endTime > nextAsset.startTime) {
                    return false;
                }
            }
        }

        // The cut that succeeded on the copy is now applied to the real asset.
        if (type == HVELane.HVETrimType.TRIM_IN) {
            if (!asset.cutIn(timeStamp, speed)) {
                return false;
            }
        } else if (type == HVELane.HVETrimType.TRIM_OUT) {
            if (!asset.cutOut(timeStamp, speed)) {
                return false;
            }
        }

        // Bind the transition effects again
        for (int i = 0; i < effectTemList.size(); i++) {
            HVEEffect effectItem = (HVEEffect) effectTemList.get(i);
            if (effectItem != null) {
                bindTransitionEffect(effectItem.options, effectItem.C("from"), effectItem.getDuration());
            }
        }

        HVETimeLine timeLine = this.timeLine;
        // Effects of the effect lanes lying on a cut main-lane asset follow the cut
        if (asset.laneIndex == 0) {
            for (HVEEffectLane lineItem : timeLine.y()) {
                for (HVEEffect effectItem : lineItem.w) {
                    long effectStartTime = effectItem.getStartTime();
                    long effectEndTime = effectItem.getEndTime();
                    if (effectStartTime >= oldStartTime && effectEndTime <= oldEnd) {
                        if (type == HVELane.HVETrimType.TRIM_OUT) {
                            long cutEndTime = asset.endTime;
                            if (effectStartTime < cutEndTime) {
                                if (effectEndTime > cutEndTime) {
                                    lineItem.trimEffect(effectItem.z, effectEndTime - cutEndTime,
                                        HVEEffect.HVEEffectTrimType.TRIM_OUT);
                                }
                                continue;
                            }
                        } else if (effectEndTime - oldStartTime > timeStamp) {
                            long cutStartTime = asset.startTime;
                            if (effectStartTime < cutStartTime) {
                                lineItem.trimEffect(effectItem.z, cutStartTime - effectStartTime,
                                    HVEEffect.HVEEffectTrimType.TRIM_IN);
                                int laneIndex = lineItem.laneIndex;
                                timeLine.moveEffect(laneIndex, effectItem.z, laneIndex, asset.startTime);
                            }
                            long offset = effectStartTime - oldStartTime;
                            int laneIndex;
                            int effectIndex;
                            long newStartTime;
                            if (offset < timeStamp) {
                                lineItem.trimEffect(effectItem.z, timeStamp - offset,
                                    HVEEffect.HVEEffectTrimType.TRIM_IN);
                                laneIndex = lineItem.laneIndex;
                                effectIndex = effectItem.z;
                                newStartTime = asset.startTime;
                            } else {
                                laneIndex = lineItem.laneIndex;
                                effectIndex = effectItem.z;
                                newStartTime = effectItem.getStartTime() - timeStamp;
                            }
                            timeLine.moveEffect(laneIndex, effectIndex, laneIndex, newStartTime);
                            continue;
                        }
                        lineItem.removeEffect(effectItem.z);
                    }
                }
            }
            // One refresh on the timeline after all effect lanes were changed.
            timeLine.refresh();
        }
        return true;
    }

    /**
     * Replaces the media but keeps the current startOffset and inPoint as the explicit trims, so
     * the visible part of the clip stays the same.
     */
    public final boolean replaceAssetPathKeepTrim(int index, String path, boolean adjustPosition) {
        HVEAsset hveAsset = this.getAsset(index);
        if (hveAsset == null) {
            LogUtils.logInfo("replaceAssetPath index is invalid");
            return false;
        }
        long trimIn = hveAsset.startOffset;
        long trimOut = hveAsset.inPoint;
        boolean success = this.replaceAssetPathImpl(path, index, adjustPosition, false, trimIn, trimOut);

        if (success && hveAsset instanceof c_2) {
            ((c_2) hveAsset).replaceFlag = false;
        }
        return success;
    }

    /**
     * Explicit trims are passed straight through. A negative trimIn or trimOut leaves the value
     * that came from the old asset's draft.
     */
    public final boolean replaceAssetPath(int index, long trimIn, long trimOut, String path,
        boolean adjustPosition) {
        boolean success = this.replaceAssetPathImpl(path, index, adjustPosition, false, trimIn, trimOut);
        HVEAsset asset = this.getAsset(index);
        if (asset == null) {
            LogUtils.logInfo("replaceAssetPath index is invalid");
            return false;
        }

        if (success && asset instanceof c_2) {
            ((c_2) asset).replaceFlag = false;
        }
        return success;
    }

    /**
     * @param path           path of the new media
     * @param index          the index of the asset in this lane
     * @param adjustPosition whether the new asset is fitted into the frame of the old asset
     * @param reverseFlag    whether the trim points of the old asset are swapped
     * @param trimIn         trim in applied when not negative
     * @param trimOut        trim out applied when not negative
     * @return the result of the replaceAssetPath
     */
    public final boolean replaceAssetPathImpl(String path, int index, boolean adjustPosition, boolean reverseFlag,
        long trimIn, long trimOut) {
        // Replacement builds a new asset for path, gives it the old asset's span, lane and draft
        // settings, fits or crops it to the old frame, applies the trims, and swaps it into the
        // list at the same position. Both the old and the new asset must be d_2. Old-asset effects
        // of the three kinds listed below are not kept.
        if (TextUtils.isEmpty(path)) {
            LogUtils.logInfo("replaceAssetPath path is invalid");
            return false;
        }

        HVEAsset assetRaw = this.getAsset(index);
        if (assetRaw == null) {
            LogUtils.logInfo("replaceAssetPathImpl index is invalid");
            return false;
        } else if (!(assetRaw instanceof d_2)) {
            LogUtils.logInfo("replaceAssetPathImpl oldAsset is not HVEVisibleAsset");
            return false;
        }
        d_2 oldAsset = (d_2) assetRaw;
        HVEAsset newAssetRaw;
        HVEAsset oldAssetRaw = oldAsset;
        String addendum = "replaceAssetPathImpl index: " + index + " adjustPos: " + adjustPosition;
        LogUtils.logWarning(addendum);

        boolean added = false;
        if (HVEUtil.d(path)) {
            added = true;
        }

        long addedDuration = 0;
        // A path equal to HuaweiVideoEditor.N becomes a DraftImageAsset. When HVEUtil.d(path) is
        // true the path becomes an HVEImageAsset. Any other path becomes a c_2, built with probed
        // size and duration when getVideoInfo returns info, otherwise from the path alone.
        String imagePath = HuaweiVideoEditor.N;
        if (imagePath != null && imagePath.equals(path)) {
            LogUtils.logInfo("replaceAssetPathImpl newAsset path is defaultImagePath");
            newAssetRaw = new DraftImageAsset(path, this.editorRef);
        } else if (added) {
            LogUtils.logInfo("replaceAssetPathImpl newAsset path is image");
            newAssetRaw = new HVEImageAsset(path, this.editorRef);
        } else {
            LogUtils.logInfo("replaceAssetPathImpl newAsset path is video");
            VideoInfo videoInfo = AssetValidator.getVideoInfo(path);
            if (videoInfo != null) {
                newAssetRaw = new c_2(this.editorRef, path, videoInfo.duration, videoInfo.width,
                    videoInfo.height);
            } else {
                newAssetRaw = new c_2(path, editorRef);
            }
        }
        d_2 newAsset = (d_2) newAssetRaw;
        // When the new media is longer than the old span, the surplus is recorded in the draft's
        // offset. Example: new length 10000 with an old span of 6000 gives 4000.
        if (newAsset.endTime - newAsset.startTime > oldAsset.endTime - oldAsset.startTime) {
            LogUtils.logWarning("replaceAssetPathImpl trimOutDiff: 0");
            addedDuration = newAsset.endTime - newAsset.startTime - (oldAsset.endTime - oldAsset.startTime);
        }

        // The new asset takes the old start and end, so the lane timing does not change and no
        // other asset moves.
        long oldStartTime = oldAsset.startTime;
        long oldEndTime = oldAsset.endTime;
        newAsset.setStartTime(oldStartTime);
        newAsset.setEndTime(oldEndTime);
        newAsset.callback = this.assetCallback;
        newAsset.laneIndex = this.index;

        // The old asset's originalWidth and originalHeight are copied onto the new asset after
        // applyDraft, so they hold the old values whatever the draft sets.
        int maskIndex = oldAsset.originalWidth;
        int effectIndex = oldAsset.originalHeight;
        WordAsset dataAsset = (WordAsset) oldAsset.toDraft();
        dataAsset.tag = path;
        if (addedDuration != 0) {
            dataAsset.offset = addedDuration;
        }
        newAsset.applyDraft(dataAsset);

        // both trim points at the sentinel maximum
        if (newAsset instanceof c_2 && newAsset.startOffset >= 2143883647L
            && newAsset.inPoint >= 2143883647L) {
            ((c_2) newAsset).laneFlag = true;
        }
        newAsset.originalWidth = maskIndex;
        newAsset.originalHeight = effectIndex;
        // trimLeft records the start offset the draft produced. If the final startOffset differs,
        // keyframes are shifted by the difference further down. Example: trimLeft 2000 and a final
        // trimIn of 500 shift the keyframes by -1500.
        long trimLeft = newAsset.startOffset;
        if (newAsset.getType() == HVEAsset.HVEAssetType.VIDEO) {
            newAsset.setStartOffset(0);
        }

        // Reversing swaps the trims, so the amount trimmed from the start of the old media is
        // trimmed from the end of the new media, and the other way round.
        if (reverseFlag) {
            newAsset.setStartOffset(oldAsset.inPoint);
            newAsset.inPoint = oldAsset.startOffset;
        }

        if (adjustPosition) {
            // Mark the asset for adjustment when the aspect ratio changed
            if (!(oldAsset instanceof d_2)) {
                LogUtils.logError("adjustAsset failed");
            } else {
                // needAdjust is set unless originalWidth/originalHeight is known and within 0.1 of
                // the ratio L / M. Example: L / M = 1920/1080, about 1.78, against 1080/1920,
                // about 0.56, marks the asset for adjustment.
                float oldAspectRatio = newAsset.L / (float) newAsset.M;
                newAsset.cut = null;
                int newWidth = newAsset.originalWidth;
                int newHeight = newAsset.originalHeight;
                if (newHeight != -1 && newWidth != -1
                    && Math.abs(newWidth / ((float) newHeight) - oldAspectRatio) < 0.1) {
                    LogUtils.logError("adjustAsset don't need adjust");
                } else {
                    newAsset.needAdjust = true;
                }
            }

            // Crop the new asset to the aspect ratio of the base size
            if (newAsset.transform != null) {
                KeyframeBezier assetSize = newAsset.transform.baseSize;
                if (assetSize != null) {
                    float newAssetWidth = newAsset.L;
                    float newAssetHeight = newAsset.M;
                    float oldAssertWidth = assetSize.width;
                    float oldAssertHeight = assetSize.height;
                    float oldAssertCenterX = oldAssertWidth / 2;
                    float oldAssertCenterY = oldAssertHeight / 2;
                    // One side of the base size is stretched to the new media's ratio. Example:
                    // base 1000x1000 with new media 1920x1080 gives 1.92 > 1.08, so the width
                    // becomes 1920/1080 × 1000, about 1777.8. The crop bounds derived from it are
                    // then clamped to the range 0 to 1.
                    if (newAssetWidth / oldAssertWidth > newAssetHeight / oldAssertHeight) {
                        oldAssertWidth = newAssetWidth / newAssetHeight * oldAssertHeight;
                    } else {
                        oldAssertHeight = newAssetHeight / newAssetWidth * oldAssertWidth;
                    }

                    float oldMinCenterX = (oldAssertCenterX - (oldAssertWidth / 2));
                    float oldMaxCenterX = ((oldAssertCenterX - oldAssertCenterX - oldMinCenterX) / oldAssertWidth);
                    float oldOffsetY = oldAssertHeight / 2 + oldAssertCenterY - oldAssertCenterY;
                    float oldMinPointY = ((oldOffsetY - oldAssertCenterY) / oldAssertHeight);
                    float oldMaxCenterY = ((oldAssertCenterX + oldAssertCenterX - oldMinCenterX) / oldAssertWidth);
                    float oldMaxPointY = ((oldOffsetY + oldAssertCenterY) / oldAssertHeight);

                    if (oldMaxCenterX < 0) {
                        oldMaxCenterX = 0;
                    }
                    if (oldMinPointY < 0) {
                        oldMinPointY = 0;
                    }
                    if (oldMaxCenterY > 1) {
                        oldMaxCenterY = 1;
                    }
                    if (oldMaxPointY > 1) {
                        oldMaxPointY = 1;
                    }
                    HVECut cut = new HVECut(oldMaxCenterX, oldMinPointY, oldMaxCenterY, oldMaxPointY);
                    newAsset.cut = cut;
                }
            }
            // The base height falls back to the old asset's M when no nonzero base height was
            // stored.
            newAsset.baseWidth = oldAsset.getBaseWidth();
            newAsset.baseHeight = oldAsset.hasBaseHeight && oldAsset.baseHeight != 0 ? oldAsset.baseHeight
                : oldAsset.M;

            copyKeyFrames(oldAssetRaw, newAsset);
        } else { // Maintain the original crop frame size
            // Without position fitting, the new media is fitted into the old canvas size from
            // fitSize and starts with no crop. The old asset's scale is first recalculated from
            // its crop fit against its full-frame fit, and its keyframes are copied afterwards.
            // The new asset is then scaled from its own fit to the old frame's fit.
            newAsset.cut = null;
            int maxWidth = oldAsset.transform.canvasWidth;
            int maxHeight = oldAsset.transform.canvasHeight;
            float[] sizeList = GrsState.fitSize(maxWidth, maxHeight,
                newAsset.L, newAsset.M);
            newAsset.transform.setBaseSize(sizeList[0], sizeList[1]);
            newAsset.transform.setSize(sizeList[0], sizeList[1]);
            newAsset.baseWidth = oldAsset.getBaseWidth();
            newAsset.baseHeight = oldAsset.hasBaseHeight && oldAsset.baseHeight != 0 ? oldAsset.baseHeight
                : oldAsset.M;

            if (oldAsset instanceof d_2) {
                HVECut cutOld = oldAsset.L0();
                if (cutOld != null) {
                    int cutWidth = oldAsset.transform.canvasWidth;
                    int cutHeight = oldAsset.transform.canvasHeight;
                    int newWidth = oldAsset.L;
                    int newHeight = oldAsset.M;
                    int[] cutSize = oldAsset.getCutSize(cutOld);
                    float[] oldCutSize = GrsState.fitSize(cutWidth, cutHeight, cutSize[0], cutSize[1]);
                    float[] oldFrameSize = GrsState.fitSize(cutWidth, cutHeight, newWidth, newHeight);
                    // adjustScale is called only when all four fitted sizes are positive.
                    if (oldCutSize[0] > 0 && oldCutSize[1] > 0 && oldFrameSize[0] > 0 && oldFrameSize[1] > 0) {
                        oldAsset.adjustScale(oldFrameSize[0], oldFrameSize[1], oldCutSize[0], oldCutSize[1]);
                    }
                }
            }

            copyKeyFrames(oldAssetRaw, newAsset);

            if (oldAsset instanceof d_2) {
                float[] oldFrameSize = GrsState.fitSize(maxWidth, maxHeight,
                    oldAsset.L, oldAsset.M);
                sizeList = GrsState.fitSize(maxWidth, maxHeight, newAsset.L, newAsset.M);
                newAsset.adjustScale(sizeList[0], sizeList[1], oldFrameSize[0], oldFrameSize[1]);
            }
        }

        // Explicit trims override whatever the draft or the reverse swap set.
        if (trimIn >= 0) {
            newAsset.setStartOffset(trimIn);
        }
        if (trimOut >= 0) {
            newAsset.inPoint = trimOut;
        }

        if (newAsset.startOffset != trimLeft) {
            a_2 manager = newAsset.keyframeManager;
            if (manager != null) {
                manager.shift(newAsset.startOffset - trimLeft);
            }
        }
        // The new asset is never marked as reversed here. reverseAsset sets the flag and source
        // path after a successful replacement.
        if (newAsset instanceof c_2) {
            ((c_2) newAsset).reversed = false;
        }

        newAsset.removeEffectsOfType(HVEEffect.HVEEffectType.FENRENEX);
        newAsset.removeEffectsOfType(HVEEffect.HVEEffectType.FACMOSAIC);
        newAsset.removeEffectsOfType(HVEEffect.HVEEffectType.HUMAN_TRACKING);

        HVEAsset oldAsset3;
        // The old asset is removed under the write lock and released after the lock is dropped.
        // The new asset goes in at the same position under a second lock, so other list indices do
        // not change.
        this.lock.writeLock().lock();
        try {
            if (index < 0 || index >= this.assets.size()) {
                LogUtils.logInfo("invalid index: " + index);
                return false;
            }

            oldAsset3 = this.assets.remove(index);
        } finally {
            this.lock.writeLock().unlock();
        }

        if (oldAsset3 != null) {
            if (oldAsset3 instanceof d_2) {
                ((d_2) oldAsset3).release();
            }
        }

        newAsset.index = index;
        this.lock.writeLock().lock();
        try {
            this.assets.add(index, newAsset);
        } finally {
            this.lock.writeLock().unlock();
        }

        return true;
    }

    /**
     * Copies keyframes from the old asset's manager to the new one. New items are created with
     * createKeyframe(0L) and filled through d from each old item. The new manager's list t is
     * replaced while holding the manager's monitor, and is left unchanged, with a log entry, when
     * n.get() is null. Nothing happens if either asset has no keyframe manager.
     */
    public static void copyKeyFrames(HVEAsset oldAssetRaw, d_2 newAsset) {
        a_2 oldKF = ((d_2) oldAssetRaw).keyframeManager;
        a_2 newKF = newAsset.keyframeManager;
        if (oldKF == null || newKF == null) {
            return;
        }

        final ArrayList<com.huawei.hms.videoeditor.sdk.keyframe.c_2> oldItemList = new ArrayList<>(oldKF.t);
        ArrayList<com.huawei.hms.videoeditor.sdk.keyframe.c_2> newItemList = new ArrayList<>();
        for (com.huawei.hms.videoeditor.sdk.keyframe.c_2 oldItem : oldItemList) {
            com.huawei.hms.videoeditor.sdk.keyframe.c_2 newItem = newAsset.createKeyframe(0L);
            newItem.d(oldItem);
            newItemList.add(newItem);
        }
        synchronized (newKF) {
            if (newKF.n.get() == null) {
                LogUtils.logInfo("replaceKeyFrame error");
            } else {
                newKF.t.clear();
                newKF.t.addAll(newItemList);
            }
        }
    }

    /**
     * Sets a constant speed on a video asset and drops any speed curve. The new length is the
     * untrimmed source divided by speed. Example: originLength 12000, startOffset 1000, inPoint
     * 1000 give 10000 of source, so speed 2 gives 5000. On the main lane later assets shift by the
     * length change. On other lanes an overlap with the next asset moves this asset to a free
     * lane.
     */
    public final boolean changeAssetSpeed(float speed, int index) {
        HVEAsset asset = this.getAsset(index);
        if (asset == null || speed <= 0) {
            LogUtils.logInfo("changeAssetSpeed invalid param: " + index + ", " + speed);
            return false;
        } else if (asset.getType() != HVEAsset.HVEAssetType.VIDEO) {
            LogUtils.logInfo("changeAssetSpeed invalid asset.");
            return false;
        }

        // Detach the transition effects, they are bound again afterwards
        ArrayList<Object> effectTemList = new ArrayList<>();
        for (HVEEffect effectItem : this.effects) {
            effectTemList.add(effectItem.v());
            removeTransitionEffect(effectItem.z);
        }

        c_2 assetVideo = (c_2) asset;
        assetVideo.speedCurve = null;
        assetVideo.setSpeedPoints(null);
        assetVideo
            .setSpeedCurve(null, null);

        long oldEndTime = assetVideo.endTime;
        long oldDuration = assetVideo.endTime - assetVideo.startTime;
        long newDuration = (long) ((assetVideo.originLength - assetVideo.startOffset - assetVideo.inPoint)
            / (speed == 0.0F ? 1.0F : speed));
        long newEndTime = assetVideo.startTime + newDuration;
        float oldSpeed = assetVideo.speed;
        // diff = oldDuration - newDuration, so a faster clip (positive diff) pulls later assets
        // left and a slower clip pushes them right.
        if (this.isMainLane()) {
            long diff = oldDuration - newDuration;
            for (int i = index + 1; i < this.assets.size(); i++) {
                HVEAsset assetTem = this.assets.get(i);
                assetTem.moveBy(-1 * diff);
            }
        } else {
            // If the longer clip would overlap the next asset, EditorUtils.findFreeLane looks for
            // a lane free over the asset's current span. The new end and speed are set before
            // timeLine.moveAsset, and both are restored if the move fails.
            if (index + 1 < this.assets.size() && newEndTime > this.assets.get(index + 1).startTime) {
                WeakReference<HuaweiVideoEditor> weakReference = this.editorRef;
                if (weakReference == null) {
                    return false;
                }
                HVELane lane = EditorUtils.findFreeLane(weakReference.get(), asset.startTime, asset.endTime);
                if (lane == null) {
                    return false;
                }
                assetVideo.setEndTime(newEndTime);
                assetVideo.setSpeed(speed);
                boolean result = this.timeLine.moveAsset(lane.laneType, asset.laneIndex,
                    asset.index, lane.index, asset.startTime,
                    asset.endTime - asset.startTime);
                if (!result) {
                    assetVideo.setEndTime(oldEndTime);
                    assetVideo.setSpeed(oldSpeed);
                    return false;
                }
                this.updateDuration(); // Update the total
                return true;
            }
        }

        assetVideo.setEndTime(newEndTime);
        assetVideo.setSpeed(speed);
        // Bind the transition effects again
        for (int n = 0; n < effectTemList.size(); n++) {
            final HVEEffect e = (HVEEffect) effectTemList.get(n);
            if (e != null) {
                bindTransitionEffect(e.options, e.C("from"), e.getDuration());
            }
        }
        this.updateDuration(); // Update the total
        return true;
    }

    /**
     * Applies a speed curve, or removes it when speedPoints is null or empty. The base speed is
     * reset to 1.0. With points, the length comes from SpeedCurves.getCurveDuration over the
     * trimmed source length. Otherwise it equals the trimmed source length. Placement follows
     * changeAssetSpeed: a shift on the main lane, or a move to a free lane on overlap.
     */
    public final boolean changeAssetSpeedImpl(int index, String curvePath, List<SpeedCurvePoint> speedPoints) {
        HVEAsset asset = this.getAsset(index);
        if (asset == null || asset.getType() != HVEAsset.HVEAssetType.VIDEO) {
            LogUtils.logInfo("changeAssetSpeedImpl index is invalid or asset is invalid");
            return false;
        }
        // Detach the transition effects, they are bound again afterwards
        ArrayList<Object> effectTemList = new ArrayList<>();
        for (HVEEffect effectItem : this.effects) {
            effectTemList.add(effectItem.v());
            removeTransitionEffect(effectItem.z);
        }

        c_2 assetVideo = (c_2) asset;
        assetVideo.setSpeed(1.0f);
        long oldDuration = assetVideo.endTime - assetVideo.startTime;
        long newDuration;
        if (speedPoints == null || speedPoints.size() == 0) {
            newDuration = assetVideo.originLength - assetVideo.startOffset
                - assetVideo.inPoint;
            assetVideo.speedCurve = null;
            assetVideo
                .setSpeedPoints(null);
            assetVideo
                .setSpeedCurve(null, null);
        } else {
            newDuration = SpeedCurves.getCurveDuration(
                assetVideo.originLength - assetVideo.startOffset
                    - assetVideo.inPoint, speedPoints);
            assetVideo.setSpeedPoints(speedPoints);
            assetVideo
                .setSpeedCurve(curvePath, speedPoints);
        }

        long oldEndTime = assetVideo.endTime;
        long newEndTime = assetVideo.startTime + newDuration;
        if (this.isMainLane()) {
            long diff = oldDuration - newDuration;
            for (int i = index + 1; i < this.assets.size(); i++) {
                HVEAsset assetTem = this.assets.get(i);
                assetTem.moveBy(-1 * diff);
            }
        } else {
            if (index + 1 < this.assets.size() && newEndTime > this.assets.get(index + 1).startTime) {
                WeakReference<HuaweiVideoEditor> weakReference = this.editorRef;
                if (weakReference == null) {
                    return false;
                }
                HVELane lane = EditorUtils.findFreeLane(weakReference.get(), asset.startTime, asset.endTime);
                if (lane == null) {
                    return false;
                }
                assetVideo.setEndTime(newEndTime);
                boolean result = this.timeLine.moveAsset(lane.laneType, asset.laneIndex,
                    asset.index, lane.index, asset.startTime,
                    asset.endTime - asset.startTime);
                if (!result) {
                    assetVideo.setEndTime(oldEndTime);
                    return false;
                }
                this.updateDuration(); // Update the total
                return true;
            }
        }
        assetVideo.setEndTime(newEndTime);

        // Bind the transition effects again
        for (int n = 0; n < effectTemList.size(); n++) {
            final HVEEffect e = (HVEEffect) effectTemList.get(n);
            if (e != null) {
                bindTransitionEffect(e.options, e.C("from"), e.getDuration());
            }
        }
        this.updateDuration(); // Update the total
        return true;
    }

    /**
     * Lighter form of changeAssetSpeed used by splitAsset. It neither detaches nor rebinds
     * transitions, does not check the speed, and on non-main lanes does not check for overlap, so
     * the caller handles all three.
     */
    public final void changeAssetSpeedForSplit(float speed, int index) {
        HVEAsset asset = this.getAsset(index);
        if (asset == null) {
            LogUtils.logInfo("changeAssetSpeedImplForSplit index is invalid");
            return;
        }

        if (asset.getType() != HVEAsset.HVEAssetType.VIDEO) {
            return;
        }

        c_2 assetVideo = (c_2) asset;
        assetVideo.speedCurve = null;
        assetVideo.setSpeedPoints(null);
        assetVideo
            .setSpeedCurve(null, null);

        long oldDuration = assetVideo.endTime - assetVideo.startTime;
        long newDuration = (long) ((assetVideo.originLength - assetVideo.startOffset - assetVideo.inPoint)
            / speed);
        long newEndTime = assetVideo.startTime + newDuration;

        if (this.isMainLane()) {
            long diff = oldDuration - newDuration;
            for (int i = index + 1; i < this.assets.size(); i++) {
                HVEAsset assetTem = this.assets.get(i);
                assetTem.moveBy(-1 * diff);
            }
        }

        assetVideo.setEndTime(newEndTime);
        assetVideo.setSpeed(speed);
        this.updateDuration(); // Update the total
    }

    /**
     * Splits asset index at timeStamp, an offset from the asset's start, into two adjacent assets.
     * The asset is first set to speed 1 so its timeline span equals its source span. It is then
     * cut at splitTime in source units, the right half is inserted after it, the speed or curve is
     * given back to each half, and the transitions and intro and outro animations are
     * redistributed.
     */
    @Override
    public final boolean splitAsset(int index, long timeStamp) {
        d_2 asset = (d_2) this.getAsset(index);
        if (asset == null) {
            EditorUtils.logErrorInt("splitAsset invalid param: ", index);
            return false;
        }

        // The asset must point to an existing, non-empty regular file. Any exception while
        // checking the file counts as invalid.
        boolean validPathOfAsset;
        String pathOfAsset = asset.path;
        if (TextUtils.isEmpty(pathOfAsset)) {
            validPathOfAsset = false;
        } else {
            try {
                File file = new File(pathOfAsset);
                validPathOfAsset = file.exists() && file.isFile() && file.length() > 0;
            } catch (Exception e) {
                LogUtils.logThrowable("isFileExists:", e);
                validPathOfAsset = false;
            }
        }
        if (!validPathOfAsset) {
            LogUtils.logInfo("splitAsset invalid path");
            return false;
        }

        long oldStartTime = asset.startTime;
        long oldEndTime = asset.endTime;
        // Speed points and curvePath are read only when the asset is a c_2 and n1() is true.
        // Otherwise the split uses the constant speed at timeStamp.
        boolean isK = asset instanceof c_2 && ((c_2) asset).n1();
        float speed;
        if (asset instanceof c_2) {
            speed = ((c_2) asset).getSpeedAt(timeStamp);
        } else {
            speed = 1.0F;
        }

        List<SpeedCurvePoint> tPoints = null;
        if (isK) {
            tPoints = ((c_2) asset).getSpeedPoints();
        }

        String curveName = "";
        if (isK) {
            curveName = ((c_2) asset).curvePath;
        }

        // Without a curve, splitTime is the timeline offset times the speed. Example: speed 2 at
        // 3000 gives 6000 in source units. With a curve, the offset is turned into source time by
        // toSourceTime, and the start offset is subtracted.
        boolean isNoSpeedCurve = tPoints == null || tPoints.isEmpty();
        long duration = isNoSpeedCurve ? (long) (timeStamp * speed)
            : asset.toSourceTime(asset.startTime + timeStamp, 1.0f);
        long splitTime = isNoSpeedCurve ? duration : duration - asset.startOffset;
        if (!isNoSpeedCurve) {
            speed = ((c_2) asset)
                .getSpeedAt(duration - asset.startOffset);
        }

        // Detach the transition effects, they are bound again afterwards
        ArrayList<Object> effectTemList = new ArrayList<>();
        for (HVEEffect effectItem : this.effects) {
            effectTemList.add(effectItem.v());
            removeTransitionEffect(effectItem.z);
        }

        // Setting speed 1 first makes the asset's span equal its trimmed source length, so
        // splitTime can be used directly as a timeline offset.
        changeAssetSpeedForSplit(1.0F, asset.index);

        long endTime = asset.endTime;
        long startTime = asset.startTime;
        long cacheDuration = endTime - startTime;
        long u = asset.startOffset;
        long trimOut = asset.inPoint;

        HVEAsset newAsset = asset.copy();
        // Example with the asset at 0..10000, offset 0, trim out 0 and splitTime 6000: the left
        // half becomes 0..6000 with inPoint 4000, and the right half becomes 6000..10000 with
        // startOffset 6000 and the original trim out.
        asset.setEndTime(startTime + splitTime);
        asset.setStartOffset(u);
        asset.inPoint = cacheDuration - splitTime + trimOut;
        asset.setSourceEnd(asset.endTime - asset.startTime + asset.startOffset);
        newAsset.setStartTime(asset.endTime);
        newAsset.setEndTime(endTime);
        newAsset.setStartOffset(u + splitTime);
        newAsset.inPoint = trimOut;

        List<SpeedCurvePoint> leftPoints;
        List<SpeedCurvePoint> rightPoints;
        ArrayList<List<SpeedCurvePoint>> pointList = new ArrayList<>();
        List<SpeedCurvePoint> points = tPoints;

        // Each curve point's x is a fraction of the 1x span. It goes to the half that contains it
        // and is rescaled to that half's length. Example: span 10000, split 4000, x 0.5 gives
        // 5000, which lands in the right half at 1000/6000, about 0.17. A point exactly at the
        // split ends the left half and starts the right. Otherwise both halves get a boundary
        // point at the split speed.
        leftPoints = new ArrayList<>();
        rightPoints = new ArrayList<>();
        boolean addExtremePoint = true;
        if (points != null && !points.isEmpty()) {
            for (SpeedCurvePoint item : points) {
                long time = (long) (item.x * cacheDuration);
                float speedInter = item.speed;
                if (time < splitTime) {
                    long leftDuration = asset.endTime - asset.startTime;
                    float position = leftDuration != 0L ? (float) time / leftDuration : 0.0F;
                    leftPoints.add(new SpeedCurvePoint(position, speedInter));
                } else if (time > splitTime) {
                    long rightDuration = newAsset.endTime - newAsset.startTime;
                    float position = rightDuration != 0L ? (float) (time - splitTime) / rightDuration : 0.0F;
                    rightPoints.add(new SpeedCurvePoint(position, speedInter));
                } else {
                    leftPoints.add(new SpeedCurvePoint(1.0F, speedInter));
                    rightPoints.add(0, new SpeedCurvePoint(0.0F, speedInter));
                    addExtremePoint = false;
                }
            }
            if (addExtremePoint) {
                leftPoints.add(new SpeedCurvePoint(1.0F, speed));
                rightPoints.add(0, new SpeedCurvePoint(0.0F, speed));
            }
        }

        pointList.add(leftPoints);
        pointList.add(rightPoints);

        List<SpeedCurvePoint> tPointsAsset1 = pointList.get(0);
        List<SpeedCurvePoint> tPointsAsset2 = pointList.get(1);

        // The right half's keyframes are trimmed to its new start offset.
        if (newAsset instanceof KeyframeAsset) {
            ((KeyframeAsset) newAsset)
                .trimKeyframes(newAsset.startOffset);
        }

        this.lock.writeLock().lock();
        try {
            int indexInsert = asset.index + 1;
            if (indexInsert < 0 || indexInsert > this.assets.size()) {
                LogUtils.logInfo("splitAssetImpl invalid index");
                return false;
            }
            this.assets.add(indexInsert, newAsset);
        } finally {
            this.lock.writeLock().unlock();
        }

        // Shift the effects behind the split asset
        for (int i = 0; i < effectTemList.size(); i++) {
            HVEEffect effect = (HVEEffect) effectTemList.get(i);
            boolean isEffect = effect != null && effect.C("from") >= asset.index;
            if (isEffect) {
                effect.L(effect.C("from") + 1, "from");
                effect.L(effect.C("to") + 1, "to");
            }
        }

        if (isNoSpeedCurve) {
            changeAssetSpeedForSplit(speed, asset.index);
        } else {
            changeAssetSpeedImpl(asset.index,
                curveName, tPointsAsset1);
        }
        HVEAsset splitAsset1 = this.getAsset(asset.index);
        HVEAsset splitAsset2 = this.getAsset(asset.index + 1);
        boolean isEffect = splitAsset1 == null || splitAsset2 == null;
        if (isEffect) {
            LogUtils.logInfo("splitAssetImpl error");
            return false;
        }
        // The left half's length changed when its speed was restored, so the right half is moved
        // to start exactly at the left half's new end, keeping its own length, before its speed is
        // applied.
        long temDuration = splitAsset2.endTime - splitAsset2.startTime;
        splitAsset2.setStartTime(splitAsset1.endTime);
        splitAsset2.setEndTime(splitAsset1.endTime + temDuration);
        if (isNoSpeedCurve) {
            changeAssetSpeedForSplit(speed, asset.index + 1);
        } else {
            changeAssetSpeedImpl(
                asset.index + 1, curveName,
                tPointsAsset2);
        }
        // Each half keeps one end's animation. The left half keeps the intro and the right half
        // keeps the outro. applyAnimation is called with the span from before the split.
        boolean isFirstHaveFilters = asset.hasIntro() && !asset.hasOutro();
        if (isFirstHaveFilters) {
            newAsset.clearIntro();
            asset.applyAnimation(oldStartTime, oldEndTime);
        }
        boolean isSecondHaveFilters = asset.hasOutro() && !asset.hasIntro();
        if (isSecondHaveFilters) {
            asset.clearOutro();
            newAsset.applyAnimation(oldStartTime, oldEndTime);
        }
        boolean isBothHaveFilters = asset.hasOutro() && asset.hasIntro();
        if (isBothHaveFilters) {
            asset.clearOutro();
            newAsset.clearIntro();
            asset.applyAnimation(oldStartTime, oldEndTime);
            newAsset.applyAnimation(oldStartTime, oldEndTime);
        }

        // Bind the transition effects again
        for (int i = 0; i < effectTemList.size(); i++) {
            final HVEEffect e = (HVEEffect) effectTemList.get(i);
            if (e != null) {
                bindTransitionEffect(e.options, e.C("from"), e.getDuration());
            }
        }

        this.updateDuration(); // Update the total
        this.notifyChanged();
        return true;

    }

    /**
     * Joins asset index and index + 1 with a new transition of the given kind. The duration is
     * capped at half the shorter asset and at 4000. Example: neighbours of 3000 and 10000 cap it
     * at 1500. Any effect already starting at index is removed first, so each asset has at most
     * one outgoing transition. Returns null if either neighbour or the effect is missing.
     */
    public final synchronized HVEEffect bindTransitionEffect(HVEEffect.a_2 kind, int index, long duration) {
        LogUtils.logWarning("bindTransitionEffect: " + " from: " + index);
        HVEAsset preAsset = this.getAsset(index);
        HVEAsset nextAsset = this.getAsset(index + 1);
        if (preAsset == null || nextAsset == null) {
            LogUtils.logInfo("bindTransitionEffect can't find fromAsset or toAsset");
            return null;
        }

        long minDuration = Math.min(preAsset.endTime - preAsset.startTime, nextAsset.endTime - nextAsset.startTime);
        long calDuration = Math.min(minDuration / 2, 4000);
        if (duration > calDuration) {
            duration = calDuration;
        }
        // each asset keeps only one bound transition effect
        for (int i = 0; i < this.effects.size(); i++) {
            HVEEffect effectTemp = this.effects.get(i);
            if (effectTemp != null) {
                if (effectTemp.C("from") == index) {
                    this.removeTransitionEffect(i);
                    break;
                }
            }
        }

        HVEEffect effect = EditorUtils.createEffect(this.editorRef, kind);
        if (effect == null) {
            LogUtils.logInfo("bindTransitionEffect can't crate effect");
            return null;
        }
        effect.L(index, "from");
        effect.L(index + 1, "to");
        // A TRANSITION overlaps the two assets. It ends at the first asset's end, and every later
        // asset, along with the effects leaving it, moves left by the duration. The new effect is
        // added only after this loop, so it is not shifted itself. removeTransitionEffect reverses
        // the shift.
        if (effect.y == HVEEffect.HVEEffectType.TRANSITION) {
            long newStartTime = preAsset.endTime - duration;
            effect.setStartTime(newStartTime);
            newStartTime = preAsset.endTime;
            effect.setEndTime(newStartTime);
            effect.setDuration(duration);

            for (int i = index + 1; i < this.assets.size(); i++) {
                HVEAsset assetTem = this.getAsset(i);
                if (assetTem != null) {
                    assetTem.moveBy(-1 * duration);
                    for (HVEEffect item : this.effects) {
                        if (item != null) {
                            if (item.C("from") == assetTem.index) {
                                newStartTime = item.getStartTime() - duration;
                                item.setStartTime(newStartTime);
                                newStartTime = item.getEndTime() - duration;
                                item.setEndTime(newStartTime);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // A TRANSITION_NORMAL is centred on the boundary without moving any asset. Example:
        // duration 1000 at a boundary of 5000 gives 4500 to 5500.
        if (effect.y == HVEEffect.HVEEffectType.TRANSITION_NORMAL) {
            long newStartTime = preAsset.endTime - duration / 2;
            effect.setStartTime(newStartTime);
            newStartTime = nextAsset.startTime + duration / 2;
            effect.setEndTime(newStartTime);
            effect.setDuration(duration);
        }
        this.effects.add(effect);

        this.refreshEffectIndices();

        this.updateDuration();
        return effect;
    }

    /**
     * Removes the effect at list position index, which is its z value. For a TRANSITION, assets
     * from its "to" asset onward, and the effects leaving them, move right by its duration, which
     * undoes the overlap made by bindTransitionEffect. The effect is released on the render
     * handler. If no handler exists, the effect is removed from the list without being released.
     */
    public final synchronized boolean removeTransitionEffect(int index) {
        if (index < 0 || index >= this.effects.size()) {
            EditorUtils.logErrorInt("removeTransitionEffect unValid index: ", index);
            return false;
        }

        HVEEffect effect = this.effects.get(index);
        if (effect == null) {
            return false;
        }

        int toIndex = effect.C("to");
        final long duration = effect.getDuration();
        if (effect.y == HVEEffect.HVEEffectType.TRANSITION) {
            for (int i = toIndex; i < this.assets.size(); i++) {
                HVEAsset assetTem = this.getAsset(i);
                if (assetTem != null) {
                    assetTem.moveBy(duration);
                    for (HVEEffect item : this.effects) {
                        if (item != null) {
                            if (item.C("from") == assetTem.index) {
                                long newStartTime = item.getStartTime() + duration;
                                item.setStartTime(newStartTime);
                                newStartTime = item.getEndTime() + duration;
                                item.setEndTime(newStartTime);
                                break;
                            }
                        }
                    }
                }
            }
        }

        final HVEEffect removed = effect;
        // AiColorCallback effects get t() with the render handler, and other Releasable effects
        // get release(). This runs later on the render thread, after the effect has left the list.
        Runnable releaseEffect = new Runnable() {
            @Override
            public void run() {
                if (removed instanceof AiColorCallback) {
                    ((AiColorCallback) removed)
                        .t(MediaUtils.getEditorController(editorRef));
                } else if (removed instanceof Releasable) {
                    ((Releasable) removed).release();
                }
            }
        };

        Handler renderHandler = MediaUtils.getEditorController(editorRef);
        if (renderHandler == null) {
            LogUtils.logInfo("postToRenderHandler no render handler");
        } else {
            renderHandler.post(releaseEffect);
        }

        this.effects.remove(index);

        this.refreshEffectIndices();

        this.updateDuration();
        return true;
    }

    /**
     * Removes the first transition effect that starts at the same asset as the effect at the given position.
     */
    public final void unbindTransitionEffect(int effectIndex) {
        // effectIndex must be a valid list position, because effects.get throws otherwise.
        // Removing through effectItem.z depends on the indices being current.
        int fromIndex = this.effects.get(effectIndex).C("from");
        for (HVEEffect effectItem : this.effects) {
            if (effectItem.C("from") == fromIndex) {
                removeTransitionEffect(effectItem.z);
                break;
            }
        }
    }

    /**
     * Assets overlapping the lane's span are released on the calling thread. Effect cleanup is
     * posted to the render handler and skipped, with a log entry, when no handler exists.
     */
    public final void releaseEffects() {
        ArrayList<HVEAsset> assetList = findAssets(this.assets, this.startTime, this.endTime);
        for (HVEAsset asset : assetList) {
            if (asset instanceof d_2) {
                ((d_2) asset).release();
            }
        }

        Runnable releaseFilter = new Runnable() {
            @Override
            public void run() {
                for (HVEEffect colorEffectItem : effects) {
                    if (colorEffectItem instanceof AiColorCallback) {
                        ((AiColorCallback) colorEffectItem)
                            .t(MediaUtils.getEditorController(editorRef));
                    } else if (colorEffectItem instanceof Releasable) {
                        ((Releasable) colorEffectItem).release();
                    }
                }
            }
        };

        Handler renderHandler = MediaUtils.getEditorController(editorRef);
        if (renderHandler == null) {
            LogUtils.logInfo("postToRenderHandler no render handler");
        } else {
            renderHandler.post(releaseFilter);
        }
    }

    public final void releaseAssetResources() {
        // Only assets overlapping the lane's current start-to-end span are considered.
        for (HVEAsset asset : findAssets(this.assets, this.startTime, this.endTime)) {
            if (asset instanceof ReleasableAsset) {
                ((ReleasableAsset) asset).releaseResources();
            }
        }
    }

    public final boolean isMainLane() {
        return this.index == 0;
    }

    /**
     * Numbers the transition effects by their position in the list.
     */
    public final void refreshEffectIndices() {
        // Run after every add to or removal from effects, because removeTransitionEffect and the
        // rebind loops pass z as a list position.
        for (int i = 0; i < this.effects.size(); i++) {
            HVEEffect effectItem = this.effects.get(i);
            if (effectItem != null) {
                effectItem.z = i;
            }
        }
    }

    /**
     * Returns the first effect whose "from" equals min, or null if none does. min is compared as
     * an asset position.
     */
    public final HVEEffect findTransitionEffect(int min) {
        for (HVEEffect effectItem : this.effects) {
            if (effectItem == null) {
                continue;
            }

            int from = effectItem.C("from");
            if (from == min) {
                return effectItem;
            }
        }
        return null;
    }

    /**
     * Draws the lane at timestamp. One visible asset gets its effects, plus an active
     * TRANSITION_NORMAL drawn over it. Two visible assets, as inside a TRANSITION overlap, are
     * each drawn to a texture and blended by the transition leaving the first one. It shares a
     * monitor with bind and remove, so transitions cannot change in the middle of a frame.
     */
    public final synchronized void onDrawFrame(long timestamp, List<HVEEffect> effects, FrameTarget frameTarget) {
        ArrayList<HVEAsset> assets = findAssets(this.assets, timestamp,
            timestamp);
        if (assets.isEmpty()) {
            return;
        }

        int mainFBO = frameTarget.frameBuffer;
        if (assets.size() == 1) {
            HVEAsset firstAsset = assets.get(0);
            if (firstAsset instanceof d_2) {
                ((d_2) firstAsset).applyEffects(timestamp, effects, frameTarget);
                HVEEffect transitionEffect = null;
                // The last TRANSITION_NORMAL whose window contains the timestamp is used. The
                // start is inclusive and the end exclusive, so an effect at 4500..5500 draws at
                // 5000 but not at 5500.
                for (HVEEffect item : this.effects) {
                    if ((item.y == HVEEffect.HVEEffectType.TRANSITION_NORMAL) && (
                        timestamp >= item.getStartTime() && timestamp < item.getEndTime())) {
                        transitionEffect = item;
                    }
                }

                if (transitionEffect != null) {
                    int fbo = frameTarget.frameBuffer;
                    if (transitionEffect instanceof LuaEffect) {
                        if (transitionEffect instanceof TransitionEffect) {
                            TransitionEffect effectNormal = (TransitionEffect) transitionEffect;
                            frameTarget.setOutput(fbo, frameTarget.getScaledWidth(),
                                frameTarget.getScaledHeight());
                            try {
                                effectNormal.r(timestamp, frameTarget);
                            } catch (RuntimeException e) {
                                EditorUtils.logErrorObject(e, "onDrawFrame failed :");
                            }
                        }
                    }
                }
            }
        }

        if (assets.size() == 2) {
            HVEAsset firstAsset = assets.get(0);
            int texIdPre = 0;
            if (firstAsset instanceof d_2) {
                ((d_2) firstAsset).applyEffects(timestamp,
                    effects, frameTarget);
                if (firstAsset instanceof c_2) {
                    texIdPre = ((c_2) firstAsset).drawTexture(mainFBO);
                }
                if (firstAsset instanceof HVEImageAsset) {
                    texIdPre = ((HVEImageAsset) firstAsset).drawImageTexture(mainFBO);
                }
            }

            int texIdNext = 0;
            HVEAsset nextAsset = assets.get(1);
            if (nextAsset instanceof d_2) {
                ((d_2) nextAsset).applyEffects(timestamp,
                    effects, frameTarget);
                if (nextAsset instanceof c_2) {
                    texIdNext = ((c_2) nextAsset).drawTexture(mainFBO);
                }
                if (nextAsset instanceof HVEImageAsset) {
                    texIdNext = ((HVEImageAsset) nextAsset).drawImageTexture(mainFBO);
                }
            }

            ArrayList<HVEAsset> assetsNext = findAssets(this.assets, timestamp,
                timestamp);

            if (assetsNext.isEmpty() || assetsNext.size() == 1) {
                LogUtils.logError("onDrawTransitionFrame assets is invalid");
            } else if (this.effects.isEmpty()) {
                LogUtils.logError("onDrawFrame TransitionEffects is empty");
            } else {
                // The transition is looked up by the first visible asset's index. If there is
                // none, the frame keeps only the asset drawing done above.
                HVEEffect effect = this.findTransitionEffect(assets.get(0).index);
                if (effect == null) {
                    LogUtils.logInfo(
                        "There can be only one transition effect at a time.");
                    return;
                }

                int fbo = frameTarget.frameBuffer;
                if (effect instanceof LuaEffect) {
                    if (effect instanceof TransitionEffect) {
                        TransitionEffect effecTrans = (TransitionEffect) effect;

                        effecTrans.fromTexture = texIdPre;
                        effecTrans.toTexture = texIdNext;

                        // The effect's "from" and "to" values are set to the texture ids only for
                        // the r() call and restored afterwards. Exceptions from r() are caught, so
                        // later index lookups still see asset positions.
                        int fromAssetIndex = effecTrans.C("from");
                        int toAssetIndex = effecTrans.C("to");
                        effecTrans.L(texIdPre, "from");
                        effecTrans.L(texIdNext, "to");

                        frameTarget.setOutput(fbo, frameTarget.getScaledWidth(),
                            frameTarget.getScaledHeight());
                        try {
                            effecTrans.r(timestamp, frameTarget);
                        } catch (RuntimeException e) {
                            EditorUtils.logErrorObject(e, "onDrawFrame failed :");
                        }
                        effecTrans.L(fromAssetIndex, "from");
                        effecTrans.L(toAssetIndex, "to");
                    } else {
                        LogUtils.logError("onDrawTransitionFrame effect is not TransitionEffect");
                    }
                } else { // for builtin
                    // Effects that are not LuaEffect receive the two textures through setTextures
                    // and draw through d().
                    HVEEffect buildinEffect = effect;
                    buildinEffect.setTextures(texIdPre, texIdNext);
                    buildinEffect.d(timestamp, frameTarget);
                }
            }
        }
    }

    /**
     * Prepares every active asset visible at timeStamp, then seeks the visible assets, first then
     * second when two overlap. Inactive assets are not prepared but are still seeked. With three
     * or more visible assets nothing is seeked.
     */
    public final void drawAssetsAt(long timeStamp, boolean isFinished, List<HVEEffect> effects) {
        ArrayList<HVEAsset> assets = findAssets(this.assets, timeStamp,
            timeStamp);
        if (assets.isEmpty()) {
            return;
        }

        for (HVEAsset asset : assets) {
            if (asset instanceof d_2) {
                d_2 visibleAsset = (d_2) asset;
                if (!visibleAsset.active) {
                    continue;
                }
                visibleAsset.prepare(this.sceneConfig, this.isMainLane());
            }
        }

        HVEAsset sceneAsset;
        if (assets.size() == 1) {
            sceneAsset = assets.get(0);
        } else if (assets.size() == 2) {
            HVEAsset sceneAsset1 = assets.get(0);
            seekAssetTime(sceneAsset1, timeStamp, isFinished, effects);
            sceneAsset = assets.get(1);
        } else {
            return;
        }

        seekAssetTime(sceneAsset, timeStamp, isFinished, effects);
    }

    /**
     * A timestamp closer than 33 ms to the asset's end is moved to the end. Example: end 10000 at
     * 9980 becomes 10000. c_2 assets update through updateVideoFrame, and other d_2 assets through
     * updateKeyframes.
     */
    public static void updateAssetTime(HVEAsset asset, long timeStamp, List<HVEEffect> effects,
        boolean isFinished) {
        if (!(asset instanceof d_2)) {
            return;
        }
        long duration = asset.endTime - timeStamp;
        if (duration < 33L) {
            LogUtils.logWarning("updateAsset() --> asset.getEndTime() - timeStamp < "
                + "TIMER_PLAY_PERIOD, change timeStamp = endTime.");
            timeStamp = asset.endTime;
        }
        long time0 = System.currentTimeMillis();
        d_2 onlyAsset = (d_2) asset;
        if (onlyAsset instanceof c_2) {
            ((c_2) onlyAsset)
                .updateVideoFrame(timeStamp, effects, isFinished);
        } else {
            onlyAsset.updateKeyframes(timeStamp, effects);
        }
        long time1 = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("asset time: ").append(timeStamp);
        sb.append(" spend: ").append((time1 - time0)).append(" ms path: ").append(asset.path);
    }

    /**
     * Applies the same 33 ms snap to the end as updateAssetTime, then calls seek on the asset.
     */
    public static void seekAssetTime(HVEAsset asset, long timeStamp, boolean isFinished, List<HVEEffect> effects) {
        if (!(asset instanceof d_2)) {
            return;
        }
        long duration = asset.endTime - timeStamp;
        if (duration < 33L) {
            LogUtils.logWarning("seekAsset() --> asset.getEndTime() - timeStamp < "
                + "TIMER_PLAY_PERIOD, change timeStamp = endTime.");
            timeStamp = asset.endTime;
        }
        long time0 = System.currentTimeMillis();
        ((d_2) asset).seek(timeStamp, isFinished, effects);
        long time1 = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("asset time: ").append(timeStamp);
        sb.append(" spend: ").append((time1 - time0)).append(" ms path: ").append(asset.path);
    }

    /**
     * canvas must not be null, because its type is logged first. Auto-fit is switched off even
     * when the index is invalid, and only that one asset's U changes.
     */
    public final void setAssetCanvas(int index, HVECanvas canvas) {
        LogUtils.logWarning("setAssetCanvas index: " + index + " canvas: " + canvas.getType());
        HuaweiVideoEditor editor = this.editorRef.get();
        if (editor == null) {
            return;
        }

        editor.autoFitCanvas = false;

        HVEAsset assetTemp = this.getAsset(index);
        if (assetTemp == null) {
            LogUtils.logError("setLaneCanvas: index is inValid");
        } else {
            if (assetTemp instanceof d_2) {
                ((d_2) assetTemp)
                    .U = canvas;
            }
        }
    }

    /**
     * The canvas is stored even on a non-main lane, and insertAsset applies the stored canvas to
     * later inserts on any lane. Existing assets are updated only on the main lane, and tail
     * assets are left alone.
     */
    public final void setLaneCanvas(HVECanvas canvas) {
        LogUtils.logWarning("setLaneCanvas:" + canvas.getType());
        HuaweiVideoEditor editor = this.editorRef.get();
        if (editor == null) {
            return;
        }

        editor.autoFitCanvas = false;
        this.canvas = canvas;
        if (!this.isMainLane()) {
            LogUtils.logError("setLaneCanvas: Canvas can be set only for the main lane");
        } else {
            for (HVEAsset asset : this.assets) {
                if (asset instanceof d_2) {
                    if (!asset.isTail) {
                        ((d_2) asset)
                            .U = this.canvas;
                    }
                }
            }
        }
    }

    @Override
    public final void updateDuration() {
        // The lane end is startTime plus the latest asset end, not the sum of the lengths.
        // Example: startTime 0 and asset ends of 5000 and 9000 give 9000. An empty lane ends at
        // startTime.
        long duration = 0;
        for (HVEAsset asset : this.assets) {
            if (asset.endTime > duration) {
                duration = asset.endTime;
            }
        }
        // Callback
        this.endTime = startTime + duration;
        if (this.durationListener != null) {
            this.durationListener.onLaneUpdated();
        }
    }

    /**
     * Toggles reversal of a video asset. A reversed asset is swapped back to reverseSourcePath.
     * Otherwise a cached reversed file is reused or a ReverseVideoTask creates it, and the
     * reversed flag and source path are stored on the replacement. Missing or non-video assets
     * report onFailure. The replacement swaps the trims and keeps crop fitting when L0() is not
     * null.
     */
    public final void reverseAsset(int index, EditPreviewViewModel.Callback callback) throws IOException {
        HVEAsset asset = this.getAsset(index);
        if (asset == null) {
            callback.onFailure();
            return;
        }

        if (asset.getType() != HVEAsset.HVEAssetType.VIDEO) {
            callback.onFailure();
            return;
        }
        HuaweiVideoEditor editor = this.editorRef.get();
        if (editor == null) {
            return;
        }

        c_2 rawAsset = (c_2) asset;
        boolean isReverse = rawAsset.reversed;
        if (isReverse) {
            boolean result = this.replaceAssetPathImpl(rawAsset.reverseSourcePath, index, rawAsset
                .L0() != null, true, asset.inPoint, asset.startOffset);
            if (result) {
                editor.A((int) this.timeLine.x);
                callback.onReverseCancelled();
                HVEAsset currentAssetTemp = this.getAsset(index);
                if (currentAssetTemp instanceof c_2) {
                    ((c_2) currentAssetTemp).reversed = false;
                    ((c_2) currentAssetTemp).reverseSourcePath = "";
                }
            }
        } else {
            String oldPath = asset.path;
            // The output goes under the cache directory's reverse folder, named from getFileSha256
            // of the source file, so a later reversal of the same file can find the same output
            // when that call gives the same result.
            String canonicalPath = HVEEditorLibraryApplication.c.getCacheDir().getCanonicalPath();
            AppContextHolder.getInstance();
            String destPath = canonicalPath + File.separator + AppContextHolder.getSubDirectory() + "reverse"
                + File.separator + MediaUtils.getFileSha256(new File(asset.path), true) + ".mp4";

            // A cached output with no video track, or one that fails to open, is deleted so it is
            // not used.
            try {
                MediaExtractorWrapper wrapper = MediaExtractorFactory.create(destPath);
                wrapper.setDataSource(destPath);
                if (AssetValidator.getTrackFormat(wrapper, "video/", false) == null) {
                    new File(destPath).delete();
                }
            } catch (IOException e) {
                boolean delete = new File(destPath).delete();
                StringBuilder append2 = new StringBuilder().append("exits reverse delete :")
                    .append(delete);
            }

            boolean exists = androidx.core.graphics.FileCheck.f(destPath);

            HVECut cut = rawAsset.L0();

            // When FileCheck.f(destPath) is true, the existing file replaces the asset at once.
            if (exists) {
                boolean replace = this.replaceAssetPathImpl(destPath, index, cut != null, true, asset.inPoint,
                    asset.startOffset);
                if (replace) {
                    editor.A((int) this.timeLine.x);
                    HVEAsset currentAssetTemp = this.getAsset(index);
                    if (currentAssetTemp instanceof c_2) {
                        ((c_2) currentAssetTemp).reversed = true;
                        ((c_2) currentAssetTemp).reverseSourcePath = oldPath;
                    }
                    callback.onReverseSuccess();
                } else {
                    callback.onFailure();
                }
            } else {
                // Otherwise a reverse task runs on the dispatcher's "reverse" thread.
                // ReverseTaskListener receives the lane, callback, paths, index, crop flag and
                // swapped trims so it can finish the replacement later.
                boolean hasCut = cut != null;
                long n = asset.inPoint;
                long t = asset.startOffset;
                ReverseVideoTask task = new ReverseVideoTask(oldPath, destPath);
                this.reverseTask = task;
                task.listener = new ReverseTaskListener(this, callback, destPath, index, hasCut, n, t, oldPath);
                ThreadManager.ThreadDispatcher.INSTANCE.execute("reverse", new TaskRunnable(task, 6));
            }
        }
    }

    @Override
    public final Segment toDraft() {
        // The segment records type 1, the lane span, the flag as looping, one draft per asset in
        // list order, and one parameter set per effect from u_4().
        Segment timelineSegment = new Segment();
        timelineSegment.type = 1;
        timelineSegment.startTime = this.startTime;
        timelineSegment.endTime = this.endTime;
        timelineSegment.looping = this.enableFlag;
        ArrayList<WordAsset> wordAssetList = new ArrayList<>();
        for (HVEAsset asset : this.assets) {
            wordAssetList.add((WordAsset) asset.toDraft());
        }
        timelineSegment.frames = new CopyOnWriteArrayList<>(wordAssetList);

        ArrayList<EffectParams> effectParamList = new ArrayList<>();
        for (HVEEffect effect : this.effects) {
            effectParamList.add(effect.u_4());
        }
        timelineSegment.transforms = new CopyOnWriteArrayList<>(effectParamList);
        return timelineSegment;
    }

    @Override
    public final void loadFromDraft(Segment segment) {
        // Delegates to restoreFromData, which appends to the current lists instead of replacing
        // them.
        this.restoreFromData(segment);
    }

    /**
     * Rebuilds assets and effects from a saved segment. The segment's frames list is sorted in
     * place with ModeComparator(1) first. Each asset is created from its draft and appended with
     * this lane's callback and index, and listeners are notified after each one. Effects are
     * recreated from their kind and filled through n(). The lane span is copied from the segment
     * instead of recalculated.
     */
    public final void restoreFromData(Segment wordSegment) {
        this.enableFlag = wordSegment.looping;
        CopyOnWriteArrayList<WordAsset> wordAssetList = wordSegment.frames;
        Collections.sort(wordAssetList, new ModeComparator(1));
        for (WordAsset dataAsset : wordAssetList) {
            d_2 asset;
            // If the saved file is gone, a DraftImageAsset on the default path HuaweiVideoEditor.N
            // stands in with the saved span and size, and a copy of the draft is kept in
            // primalDataAsset.
            if (!FileUtils.fileExists(dataAsset.tag)) {
                LogUtils.logInfo(
                    "createAssetByDataAsset file not exist: " + dataAsset.tag);
                // The path of template invalid, using default path
                asset = new DraftImageAsset(this.editorRef, HuaweiVideoEditor.N,
                    dataAsset.endTime - dataAsset.startTime,
                    dataAsset.width, dataAsset.height);
                WordAsset cloneDataAsset = new WordAsset(dataAsset);
                ((DraftImageAsset) asset).primalDataAsset = cloneDataAsset;
            } else {
                // The path of template valid, using source path
                if (dataAsset.getType() == 104) {
                    asset = new c_2(this.editorRef, dataAsset.tag,
                        dataAsset.startOffset + dataAsset.offset + (dataAsset.endTime - dataAsset.startTime),
                        dataAsset.width, dataAsset.height);
                } else {
                    asset = new HVEImageAsset(this.editorRef, dataAsset.tag,
                        dataAsset.endTime - dataAsset.startTime, dataAsset.width, dataAsset.height);
                }
            }
            asset.applyDraft(dataAsset);
            asset.callback = this.assetCallback;
            asset.laneIndex = this.index;
            this.assets.add(asset);
            this.notifyChanged();
        }

        CopyOnWriteArrayList<EffectParams> effectParams = wordSegment.transforms;
        for (EffectParams dataEffect : effectParams) {
            if (dataEffect == null) {
                continue;
            }

            // Null entries are skipped, and an effect whose kind cannot be created is dropped
            // without an error.
            HVEEffect.a_2 kind = dataEffect.kind;
            HVEEffect effect =
                EditorUtils.createEffect(this.editorRef, kind);
            if (effect != null) {
                effect.n(dataEffect);
                this.effects.add(effect);
            }
        }
        this.startTime = wordSegment.startTime;
        this.endTime = wordSegment.endTime;
    }
}
