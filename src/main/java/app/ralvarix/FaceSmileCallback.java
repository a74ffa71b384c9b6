/*
 * Applies the cloud result of a face-smile request to one image asset. A non-empty smilePath
 * either updates the first FaceSmileEffect already on the asset, or creates one and switches the
 * asset itself to the smile image. An empty path becomes error 20124. Success and failure both
 * reach the AnalyzeListener and are reported to analytics under the same event name.
 */
package app.ralvarix;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import cloud.AiCloudListener;
import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import app.effect.FaceSmileEffect;
import app.filter.AnalyzeListener;
import app.util6.LogUtils;
import time.EditorUtils;

public final class FaceSmileCallback implements AiCloudListener {
    public final long startTime;
    /**
     * reportId tags this call's EffectCallEvent reports. startTime is the millisecond start used
     * for the cost.
     */
    public final long reportId;
    public final HVEImageAsset asset;
    public final AnalyzeListener callback;

    public FaceSmileCallback(HVEImageAsset asset, AnalyzeListener callback, long startTime, long reportId) {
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
    public void onResult(String smilePath) {
        // Only a non-empty path makes this true, so an empty path skips all effect work.
        boolean smileEffectSuccess = false;
        // An empty path ends with onError.
        if (!TextUtils.isEmpty(smilePath)) {
            smileEffectSuccess = true;
            boolean isFaceSmileEffectCreated = false;
            for (HVEEffect effect : asset.effects) {
                if (effect instanceof FaceSmileEffect) {
                    FaceSmileEffect faceSmileEffect = (FaceSmileEffect) effect;
                    // The existing effect keeps asset.path as the origin path; asset.path itself is not
                    // changed in this branch.
                    faceSmileEffect.M("face_smile_origin_path", asset.path);
                    // When an effect already exists, R and Q are not called and the asset type is
                    // not set.
                    faceSmileEffect.M("face_smile_path", smilePath);
                    isFaceSmileEffectCreated = true;
                    break;
                }
            }

            if (!isFaceSmileEffectCreated) {
                HVEEffect.a_2 builder =
                        new HVEEffect.a_2("faceSmile", "", smilePath);
                HVEEffect effect = EditorUtils.createEffect(asset.editorRef, builder);

                if (effect instanceof FaceSmileEffect) {
                    FaceSmileEffect faceSmileEffect = (FaceSmileEffect) effect;
                    // The origin path is set before asset.path is replaced below, so the effect keeps
                    // the path of the image before the smile was applied.
                    faceSmileEffect.M("face_smile_origin_path", asset.path);
                    faceSmileEffect.M("face_smile_path", smilePath);
                    asset.effects.add(effect);
                    // H runs only when the created effect is a FaceSmileEffect, but the path
                    // switch below runs either way.
                    asset.H();
                }

                if (!TextUtils.isEmpty(smilePath)) {
                    // The asset now points at the smile image with type IMAGE. R and then Q are
                    // called, in that order, after the change.
                    asset.path = smilePath;
                    asset.H0 = HVEImageAsset.a_2.IMAGE;
                    asset.R();
                    asset.Q();
                }
            }
        }

        if (!smileEffectSuccess) {
            onError(20124, "face smile result is empty");
            return;
        }

        callback.onSuccess();
        long endTime = System.currentTimeMillis();
        long costTime = endTime-startTime;
        // In the create branch, asset.path is smilePath by now, so k_2.t receives the smile image
        // path. In the update branch it receives the unchanged path.
        k_2.t(asset.path);
        EditorUtils.createBuilder("").append(asset.L).append("*").append(asset.M);
        AiModelDownloadEvent.report(true,"AiHumanSmile_HumanSmile", 0, "", 1,(double)costTime);
        EffectCallEvent.report("AiHumanSmile_HumanSmile", reportId,true);
        LogUtils.logWarning("ai faceSmile coast：" + costTime );
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int errorCode, String errorReason) {
        // This is also reached from onResult for an empty path, so each failure reports one false
        // EffectCallEvent.
        callback.onError(errorCode, errorReason);
        EffectCallEvent.report("AiHumanSmile_HumanSmile", reportId,false);
    }
}
