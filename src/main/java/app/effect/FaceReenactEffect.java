/*
 * Adds no state of its own; v() returns a new instance of this class built from the same options
 * object.
 */
package app.effect;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

/**
 * The face reenact effect: it plays the video that the cloud made from the picture (its
 * faceReenactPath).
 */
public final class FaceReenactEffect extends HVEEffect {
    public FaceReenactEffect(HVEEffect.a_2 options) {
        super(options);
    }

    @Override
    public HVEEffect v() {
        return new FaceReenactEffect(options);
    }
}
