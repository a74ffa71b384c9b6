/*
 * Handles the callbacks of an AI color cloud request for one asset and applies the returned file
 * to that asset. On a result it finds the first AiColorEffect among the asset's effects, or
 * creates and appends one, and stores the asset path and the result path in it under two keys. A
 * non-empty path is then passed into the editor, and the listener and two analytics events are
 * told of success. An empty path is routed to onError instead, which logs, forwards and reports a
 * failed call.
 */
package app.ralvarix;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import app.filter.AnalyzeListener;
import cloud.AiCloudListener;
import app.effect.AiColorEffect;
import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import time.EditorUtils;

import java.util.Iterator;

/**
 * ai color listener
 */
public final class AiColorListener implements AiCloudListener {
    /**
     * Receives progress, success and error codes; it is used without null checks, so it must not
     * be null.
     */
    public final AnalyzeListener listener;
    public final d_2 asset;
    /**
     * Wall-clock millis at task start; onResult subtracts it from the current time to get the
     * reported cost.
     */
    public final long startTime;
    /**
     * Passed unchanged to EffectCallEvent.report on both success and failure.
     */
    public final long requestTime;

    public AiColorListener(d_2 asset, AnalyzeListener listener, long startTime, long requestTime) {
        this.asset = asset;
        this.listener = listener;
        this.startTime = startTime;
        this.requestTime = requestTime;
    }

    @Override
    public final void onProgress(int progress) {
        listener.onProgress(progress);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String filePath) {
        EditorUtils.logDebugString("onAICloudSuccess filePath: ", filePath);
        HVEEffect hveEffect;
        boolean found = false;
        AiColorEffect aiColorEffect;
        d_2 asset2 = asset;
        // The break means only the first AiColorEffect in the list gets the new paths.
        Iterator it = asset2.effects.iterator();
        while (it.hasNext()) {
            hveEffect = (HVEEffect) it.next();
            if (hveEffect instanceof AiColorEffect) {
                aiColorEffect = (AiColorEffect) hveEffect;
                aiColorEffect.M("AIColorOriginPath", asset2.path);
                aiColorEffect.M("AIColorPath", filePath);
                found = true;
                break;
            }
        }
        // If the factory returns something other than an AiColorEffect, nothing is added, but the
        // flow below still runs.
        if (!found) {
            hveEffect = EditorUtils.createEffect(asset2.editorRef, new HVEEffect.a_2("aiColor", "", ""));
            if (hveEffect instanceof AiColorEffect) {
                aiColorEffect = (AiColorEffect) hveEffect;
                aiColorEffect.M("AIColorOriginPath", asset2.path);
                aiColorEffect.M("AIColorPath", filePath);
                asset2.effects.add(hveEffect);
                asset2.H();
            }
        }
        boolean ret = false;
        // With an empty filePath the effect is still updated, but it ends with onError.
        if (!TextUtils.isEmpty(filePath)) {
            // asset2.editorRef.get() must not be null here, because its result is used without a check.
            asset2.editorRef.get().r().u(asset2.x).T(asset2.w, filePath, false);
            ret = true;
        }
        if (!ret) {
            // 20124 is what the listener gets for an empty result.
            onError(20124, "ai color result is empty");
            return;
        }
        listener.onSuccess();
        // Cost is milliseconds from startTime to now: a start of 1000 and a now of 4500 give 3500.
        // It goes in the last argument, with 0.0 and 1.0 where the detect listeners pass the
        // average cost and the frame count.
        long taskCost = System.currentTimeMillis() - startTime;
        com.huawei.hms.videoeditor.sdk.util.k_2.t(asset2.path);
        EditorUtils.createBuilder("").append(asset2.L).append("*").append(asset2.M);
        AiModelDownloadEvent.report(true, "AiColor_Color", 0.0, "", 1.0, taskCost);
        EffectCallEvent.report("AiColor_Color", requestTime, true);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError(int errorCode, String msg) {
        // The code reaches the listener unchanged, unlike the detect listeners, which remap it.
        EditorUtils.logErrorInt("onAICloudError: ", errorCode);
        listener.onError(errorCode, msg);
        EffectCallEvent.report("AiColor_Color", requestTime, false);
    }
}
