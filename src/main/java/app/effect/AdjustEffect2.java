/*
 * Before every render, r stores what A returns for "FILTER_STRENTH_KEY" under the "Intensity"
 * property, then hands the same position and target to the base r.
 */
package app.effect;

import app.render.LuaEffect;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import app.render4.FrameTarget;

import java.lang.ref.WeakReference;

public final class AdjustEffect2 extends LuaEffect {
    public AdjustEffect2(WeakReference<HuaweiVideoEditor> weakReference,
                         HVEEffect.a_2 options) {
        super(weakReference, options, HVEEffect.HVEEffectType.ADJUST);
    }

    @Override
    public final void r(long position, FrameTarget frameTarget) {
        // The value is stored again on each frame, so a change takes effect on the next render.
        storeProperty(A("FILTER_STRENTH_KEY"), "Intensity");
        super.r(position, frameTarget);
    }

}
