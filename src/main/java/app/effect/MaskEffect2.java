/*
 * v() builds a new instance from the same options; resourcePath and resourceReady are not copied,
 * so the copy starts with null and false.
 */
package app.effect;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

/**
 * The segmentation mask effect: it masks the asset with the result at resourcePath, once that is
 * ready.
 */
public final class MaskEffect2 extends HVEEffect {
    public String resourcePath;
    public boolean resourceReady;

    public MaskEffect2(HVEEffect.a_2 options) {
        super(options);
    }

    @Override
    public HVEEffect v() {
        return new MaskEffect2(options);
    }
}
