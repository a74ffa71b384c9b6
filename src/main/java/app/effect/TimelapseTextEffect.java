/*
 * A timelapse effect that draws nothing and only carries a text label through saving and
 * restoring: u_4 and l put the text into the label of the superclass params, and both n overloads
 * read it back. n(Segment) casts the segment to EffectParams, so it throws ClassCastException for
 * any segment that is not one.
 */
package app.effect;

import aicolor.AiColorCallback;
import timeline.model.EffectParams;
import timeline.model.Segment;
import app.render3.RenderThread;
import app.render4.FrameTarget;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import render2.ImageInfo;

import java.lang.ref.WeakReference;

public final class TimelapseTextEffect extends HVEEffect implements AiColorCallback {
    public String text;

    public TimelapseTextEffect(WeakReference<HuaweiVideoEditor> editor, a_2 effectInfo) {
        super(editor, effectInfo, HVEEffectType.TIMELAPSE);
        this.text = "";
    }

    @Override
    public final void r(long time, FrameTarget targetBuffer) {
    }

    @Override
    public void update(long time, ImageInfo textureInfo) {
    }

    @Override
    public final void t(RenderThread.RenderHandler handler) {
    }

    @Override
    public final EffectParams u_4() {
        EffectParams params = super.u_4();
        params.label = this.text;
        return params;
    }

    @Override
    public final void n(EffectParams params) {
        super.n(params);
        this.text = params.label;
    }

    @Override
    public final void n(Segment segment) {
        EffectParams params = (EffectParams) (Object) segment;
        super.n(params);
        this.text = params.label;
    }

    @Override
    public final Object l() {
        EffectParams params = super.u_4();
        params.label = this.text;
        return params;
    }
}
