/*
 * Holds a speed, a reversed flag defaulting to false, four KeyframeCurve segments and a
 * KeyframeBezier cover.
 */
package timeline.model;

import geometry.KeyframeBezier;
import geometry.KeyframeCurve;

public final class TrackGroup {
    public float speed;

    public boolean reversed = false;

    public KeyframeCurve startSegment;

    public KeyframeCurve endSegment;

    public KeyframeCurve keySegment;

    public KeyframeCurve tailSegment;

    public KeyframeBezier cover;
}
