/*
 * Receives the progress, completion and failure of one body segmentation run for an AssetEntry,
 * and on completion adds an effect to the asset. onStep only forwards progress to the listener.
 * When the asset still has an owner and a bodySegEntry, onSeek builds the effect, puts it in place
 * of an existing BODY_SEG effect or appends it, then reports timing analytics. onFail reports
 * error 20101. Both onSeek and onFail stop owner.info and set it to null, so a later call finds
 * nothing to stop.
 */
package render2;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.EffectAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.util.AssetValidator;
import com.huawei.hms.videoeditor.sdk.util.FileUtils;

import ai.effects.VideoBodySegCache;
import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import app.effect.BodySegmentEffect;
import app.filter.AnalyzeListener;
import app.material.ContentPaths;
import app.util6.LogUtils;
import app.util6.MathUtils;
import media.frame.ProgressCallback;
import time.EditorUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callback for body-segmentation algorithm execution.
 * On success, creates a body segmentation effect, adds it to the asset's
 * effects, and reports analytics success metrics.
 * On failure, stops the VideoBodySegCache and reports analytics failure.
 * Also forwards progress to the AnalyzeListener.
 */
public final class BodySegCallback implements ProgressCallback { public final AssetEntry owner; public final AnalyzeListener listener; public final long startTime;

    public BodySegCallback(AssetEntry owner, AnalyzeListener listener, long startTime) {
        this.owner = owner;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void onStep(int progress) {
        if (this.listener != null) {
            this.listener.onProgress(progress);
        }
    }

    @Override
    public void onSeek(int frameCount, long algorithmCostMs) {
        // Without an owner the effect step is skipped, but the listener call, the logs and the
        // analytics below still run.
        if (this.owner.asset.getOwner() != null) {
            EffectAsset asset = this.owner.asset;
            LogUtils.logWarning("enter appendBodySegEffectImpl");
            AssetEntry entry = asset.bodySegEntry;
            if (entry != null) {
                WeakReference<HuaweiVideoEditor> reference = asset.editorRef;
                String path = asset.path;
                CopyOnWriteArrayList effects = asset.effects;
                String rootDir = ContentPaths.rootDir;
                // Copies the bodySegEffect assets under ContentPaths.rootDir before the effect is
                // created.
                FileUtils.copyAssets(HVEEditorLibraryApplication.c, "bodySegEffect", rootDir);
                HVEEffect effect = EditorUtils.createEffect(reference, new HVEEffect.a_2("bodySeg", "", entry.asset.path));
                if (effect == null) {
                    LogUtils.logInfo("BodySegEffect failed");
                } else {
                    boolean isBodySeg = effect instanceof BodySegmentEffect;
                    int index = 0;
                    if (isBodySeg) {
                        BodySegmentEffect bodySegEffect = (BodySegmentEffect) effect;
                        bodySegEffect.resourcePath = path;
                        // resourceReady is true only when AssetValidator.check returns non-null
                        // for the asset's path.
                        bodySegEffect.resourceReady = AssetValidator.check(path) != null;
                        effect.L(entry.segType, "segType");
                    }
                    effect.startTime = entry.asset.startTime;
                    // Replace any existing body segmentation effect
                    for (; index < effects.size(); index++) {
                        if (((HVEEffect) effects.get(index)).y == HVEEffect.HVEEffectType.BODY_SEG) {
                            effects.set(index, effect);
                            entry.asset.refresh();
                            break;
                        }
                    }
                    if (index >= effects.size()) {
                        effects.add(effect);
                        entry.asset.refresh();
                    }
                    if (reference != null) {
                        HuaweiVideoEditor editor = reference.get();
                        if (editor != null) {
                            editor.A(editor.r().x);
                        }
                    }
                    if (isBodySeg) {
                        ((BodySegmentEffect) effect).segCache = entry.info;
                    }
                    // After the effect has taken entry.info, the entry's own reference is stopped
                    // and set to null.
                    VideoBodySegCache segCache = entry.info;
                    if (segCache != null) {
                        segCache.stop();
                        entry.info = null;
                    }
                }
            }
        }
        if (this.listener != null) {
            this.listener.onSuccess();
        }
        // Elapsed time is measured from the startTime given at construction, separately from the
        // algorithmCostMs passed in.
        long elapsed = System.currentTimeMillis() - this.startTime;

        LogUtils.logWarning("bodySeg algorithm cost time: " + algorithmCostMs);
        StringBuilder sb = new StringBuilder().append("bodySeg cost time: ");
        EditorUtils.logDebugBuilderLong(sb, elapsed);

        // A frameCount of 0 becomes 1 so the division never divides by zero, and this divisor, not
        // frameCount, is what gets reported. For example, algorithmCostMs 500 over 20 frames gives
        // 25 ms per frame.
        int divisor = frameCount == 0 ? 1 : frameCount;
        float algorithmCostPerFrame = MathUtils.divideFloatScale(algorithmCostMs, (float) divisor, 1);
        float elapsedPerFrame = MathUtils.divideFloatScale(elapsed, (float) divisor, 1);

        // Going through String.valueOf keeps the float's short decimal text, so 0.1f becomes 0.1
        // rather than the 0.10000000149... that a direct widening cast would give.
        double algCostDouble = Double.parseDouble(String.valueOf(algorithmCostPerFrame));
        double elapsedDouble = Double.parseDouble(String.valueOf(elapsedPerFrame));
        AiModelDownloadEvent.report(true, this.owner.name, algCostDouble, "", divisor, elapsedDouble);

        EffectCallEvent.report(this.owner.name, this.startTime, true);

        if (this.owner.info != null) {
            this.owner.info.stop();
            this.owner.info = null;
        }
    }

    @Override
    public void onFail(String errorMsg, String detail) {
        if (this.listener != null) {
            // Failures reach the listener as code 20101 with the detail string.
            this.listener.onError(20101, detail);
        }
        if (this.owner.info != null) {
            this.owner.info.stop();
            this.owner.info = null;
        }
        EffectCallEvent.report(this.owner.name, this.startTime, false);
    }


}
