/*
 * Handles the outcome of a human tracking detection run on one asset. onStart builds a daldaVia
 * effect that points at a folder under ContentPaths.baseDir and sets its source to the asset path.
 * It swaps the effect in for any human tracking effects, or appends it, and then passes the
 * editor's x to its A method. It then tells the listener of success and logs and reports per-frame
 * costs. Progress is forwarded, and errors reach the listener as 20101 and are reported by cause.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.c_2;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import media.frame.FrameCallback;
import analytics.Analytics;
import app.filter.AnalyzeListener;
import app.effect.DaldaViaEffect;
import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import time.EditorUtils;
import app.material.ContentPaths;
import app.util6.LogUtils;
import app.util6.MathUtils;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 人像追踪检测
 *
 */
public final class DaldaViaDetectListener implements FrameCallback {
    public final AnalyzeListener listener;
    public final c_2 asset;
    public final long startTime;

    public DaldaViaDetectListener(c_2 asset, AnalyzeListener listener, long startTime) {
        this.asset = asset;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onStart(int frameNum, long processingTime, String jsonAfter) {
        HVEAsset asset2 = asset;
        try {
            LogUtils.logWarning("enter appendDaldaViaEffect");
            HVEEffect.a_2 options = new HVEEffect.a_2("daldaVia", "",
                    ContentPaths.baseDir + File.separator + "daldaVia");
            HVEEffect effect = EditorUtils.createEffect(asset2.editorRef, options);
            if (effect instanceof DaldaViaEffect) {
                DaldaViaEffect trackingEffect = (DaldaViaEffect) effect;
                trackingEffect.sourcePath = asset2.path;
                boolean replaced = false;
                // Every HUMAN_TRACKING entry is replaced with the same new instance, not just the
                // first, and H() runs once per replacement.
                for (int i = 0; i < asset2.effects.size(); i++) {
                    HVEEffect temp = asset2.effects.get(i);
                    if (temp.y == HVEEffect.HVEEffectType.HUMAN_TRACKING) {
                        asset2.effects.set(i, effect);
                        replaced = true;
                        asset2.H();
                    }
                }
                if (!replaced) {
                    asset2.effects.add(effect);
                }
                // Both the reference and the editor it holds are checked; if either is missing,
                // the A call is skipped.
                if (asset2.editorRef != null) {
                    HuaweiVideoEditor huaweiVideoEditor = asset2.editorRef.get();
                    if (huaweiVideoEditor != null) {
                        huaweiVideoEditor.A(huaweiVideoEditor.r().x);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.logInfo(e.getMessage());
        }
        if (listener != null) {
            listener.onSuccess();
        }
        long currentTime = System.currentTimeMillis();
        long taskCost = currentTime - startTime;
        LogUtils.logWarning("DaldaVia algorithm cost time: " + processingTime);
        EditorUtils.logDebugBuilderLong(new StringBuilder().append("DaldaVia cost time: "), taskCost);
        // A frame count of zero becomes 1, so the two divisions below never divide by zero.
        frameNum = (frameNum == 0 ? 1 : frameNum);
        // Per-frame figures come from dividing by the frame count: 1234 ms over 10 frames is
        // 123.4.
        float avgAlgoCost = MathUtils.divideFloatScale(processingTime, frameNum, 1);
        float totAlgoCost = MathUtils.divideFloatScale(taskCost, frameNum, 1);
        // Going through the float's String form gives a double of 123.4 rather than the widened
        // binary value 123.40000152587891.
        AiModelDownloadEvent.report(true, "AiPelbeNix_pelbeNix", Double.parseDouble(String.valueOf(avgAlgoCost)), "", frameNum, Double.parseDouble(String.valueOf(totAlgoCost)));
        EffectCallEvent.report("AiPelbeNix_pelbeNix", startTime, true);
    }

    @Override
    public final void onProgress(int percentage) {
        if (listener != null) {
            listener.onProgress(percentage);
        }
    }

    @Override
    public final void onError(int errorCode, String msg) {
        LogUtils.logInfo("daldaViaDetect onError:" + errorCode + ":" + msg);
        if (listener != null) {
            // The listener always sees 20101; errorCode only picks the analytics suffix below.
            // Codes other than 20101 and 20112 send no duration report, only the failed-call
            // event.
            listener.onError(20101, msg);
        }
        long taskCost = System.currentTimeMillis() - startTime;
        if (errorCode == 20101) {
            Analytics.reportDuration(taskCost, asset.path, "AiPelbeNix_pelbeNix", "01");
        } else if (errorCode == 20112) {
            Analytics.reportDuration(taskCost, asset.path, "AiPelbeNix_pelbeNix", "12");
        }
        EffectCallEvent.report("AiPelbeNix_pelbeNix", startTime, false);
    }

    @Override
    public final void onFrame(ByteBuffer buffer, int width, int height, long timestamp) {
    }
}
