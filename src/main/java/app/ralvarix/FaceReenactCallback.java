/*
 * Receives the cloud result of a face-reenact request for one image asset and applies it. A result
 * path accepted by the asset's v1 leads to a faceReenact effect whose path parameter is
 * asset.timeLapsePath. Success is then forwarded and analytics reported. Any failure goes through
 * onError, which forwards it and reports a failed call.
 */
package app.ralvarix;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import cloud.AiCloudListener;
import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import app.effect.FaceReenactEffect;
import app.filter.AnalyzeListener;
import app.util6.LogUtils;
import time.EditorUtils;

public final class FaceReenactCallback implements AiCloudListener {
    /**
     * startTime is a millisecond timestamp used to compute the cost. reportId identifies this call
     * in EffectCallEvent reports.
     */
    public final long startTime;
    public final long reportId;
    public final HVEImageAsset asset;
    public final AnalyzeListener callback;

    public FaceReenactCallback(HVEImageAsset asset, AnalyzeListener callback, long startTime, long reportId) {
        this.asset = asset;
        this.callback = callback;
        this.startTime = startTime;
        this.reportId = reportId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onResult(String resultPath) {
        // An empty path, or v1 returning false, ends here with onError.
        if (TextUtils.isEmpty(resultPath) || !asset.v1(resultPath)) {
            onError(20124, "face reenact result not applied");
            return;
        }
        boolean isFaceReenactEffectCreated = false;
        // Only the first FaceReenactEffect found is updated. A new one is created only if none
        // exists.
        for (HVEEffect effect : asset.effects) {
            if (effect instanceof FaceReenactEffect) {
                FaceReenactEffect faceReenactEffect = (FaceReenactEffect) effect;
                // The effect path comes from asset.timeLapsePath, not from resultPath.
                faceReenactEffect.M("faceReenactPath", asset.timeLapsePath);
                isFaceReenactEffectCreated = true;
                break;
            }
        }

        if (!isFaceReenactEffectCreated) {
            HVEEffect.a_2 builder =
                    new HVEEffect.a_2("faceReenact", "", "");
            HVEEffect effect = EditorUtils.createEffect(asset.editorRef, builder);

            // If createEffect returns something other than a FaceReenactEffect, nothing is added,
            // yet success is still reported below.
            if (effect instanceof FaceReenactEffect) {
                FaceReenactEffect reenactEffect = (FaceReenactEffect) effect;
                reenactEffect.M("faceReenactPath", asset.timeLapsePath);
                asset.effects.add(effect);
            }
        }


        // The cost is measured from startTime after onSuccess has been called. k_2.t is then
        // called with asset.path.
        callback.onSuccess();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        k_2.t(asset.path);
        EditorUtils.createBuilder("").append(asset.L).append("*").append(asset.M);
        AiModelDownloadEvent.report(true,"AiHumanReenact_HumanReenact", 0, "", 1,(double)costTime);
        EffectCallEvent.report("AiHumanReenact_HumanReenact", reportId,true);
        LogUtils.logWarning("ai humanReenact coast：" + costTime );
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int errorCode, String errorReason) {
        // Failures from onResult also come through here, so each failure sends exactly one false
        // EffectCallEvent.
        callback.onError(errorCode, errorReason);
        EffectCallEvent.report("AiHumanReenact_HumanReenact", reportId,false);
    }
}
