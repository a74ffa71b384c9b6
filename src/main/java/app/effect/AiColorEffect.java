/*
 * An effect of type AI_COLOR that also implements AiColorCallback. Its render-handler hook t, the
 * update callback and r all have empty bodies, so calling them changes nothing here.
 */
package app.effect;

import aicolor.AiColorCallback;
import app.render3.RenderThread;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import render2.ImageInfo;
import app.render4.FrameTarget;

import java.lang.ref.WeakReference;

public final class AiColorEffect extends HVEEffect implements AiColorCallback {
    public AiColorEffect(WeakReference<HuaweiVideoEditor> weakReference, HVEEffect.a_2 effectOptions) {
        super(weakReference, effectOptions, HVEEffect.HVEEffectType.AI_COLOR);
    }

    @Override
    public final void t(RenderThread.RenderHandler handler) {

    }

    @Override
    public void update(long position, ImageInfo imageInfo) {

    }

    /**
     * The body is empty and super.r is not called, so this class draws nothing for a frame.
     */
    @Override
    public final void r(long position, FrameTarget frameTarget) {

    }

}
