/*
 * Releases the rendering resources held by an image asset's effects and its two renderer fields
 * when run.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import aicolor.AiColorCallback;
import aicolor.AiColorReleasable;
import app.util6.MediaUtils;

public final class ReleaseEffectsTask implements Runnable {

    public final HVEImageAsset asset;

    public ReleaseEffectsTask(HVEImageAsset asset) {
        this.asset = asset;
    }

    @Override
    public void run() {
        for (HVEEffect effect : asset.effects) {
            // An effect that implements both interfaces only gets t with the editor controller,
            // not release.
            if (effect instanceof AiColorCallback) {
                ((AiColorCallback) effect).t(MediaUtils.getEditorController(asset.editorRef));
            } else if (effect instanceof AiColorReleasable) {
                ((AiColorReleasable) effect).release();
            }
        }
        // 释放转场渲染器
        if (asset.B0 != null) {
            asset.B0.release();
            // Setting the field to null after release means running the task twice does not
            // release the same object again.
            asset.B0 = null;
        }

        if (asset.M0 != null) {
            asset.M0.release();
            asset.M0 = null;
        }
    }
}
