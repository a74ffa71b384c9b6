/*
 * Pairs an AspectRatio item with an index and a visibility flag that starts as null.
 */
package timeline.model;

import geometry.AspectRatio;

public final class EffectSlot {

    public AspectRatio effectItem;

    public int index = 0;

    public Boolean visible = null;

}
