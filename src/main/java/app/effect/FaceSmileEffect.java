/*
 * Adds no fields of its own; v() returns a new FaceSmileEffect constructed from the same options
 * object this one was given.
 */
package app.effect;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

/**
 * The face smile effect: it shows the smiling picture made by the cloud (its face_smile_path)
 * in place of the picture it was made from (face_smile_origin_path).
 */
public final class FaceSmileEffect extends HVEEffect {
    public FaceSmileEffect(HVEEffect.a_2 options) {
        super(options);
    }

    @Override
    public HVEEffect v() {
        return new FaceSmileEffect(options);
    }
}
