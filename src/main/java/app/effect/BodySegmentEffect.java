/*
 * An HVEEffect with mutable resource fields; v() builds a new instance from the same options, so
 * resourcePath, resourceReady and segCache are not carried over and start null, false and null.
 */
package app.effect;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

/**
 * The body segmentation effect: it draws from the segmentation result at resourcePath, once that
 * is ready.
 */
public final class BodySegmentEffect extends HVEEffect {
    public String resourcePath;
    public boolean resourceReady;
    /** The mask cache it draws from. */
    public ai.effects.VideoBodySegCache segCache;

    public BodySegmentEffect(HVEEffect.a_2 options) {
        super(options);
    }

    @Override
    public HVEEffect v() {
        return new BodySegmentEffect(options);
    }
}
