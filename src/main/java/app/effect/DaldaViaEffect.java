/*
 * v() returns a new instance built from the same options; sourcePath is not copied and starts null
 * in the copy.
 */
package app.effect;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

/**
 * The tracking effect: it follows what was detected in the asset at sourcePath.
 */
public final class DaldaViaEffect extends HVEEffect {
    public String sourcePath;

    public DaldaViaEffect(HVEEffect.a_2 options) {
        super(options);
    }

    @Override
    public HVEEffect v() {
        return new DaldaViaEffect(options);
    }
}
