/*
 * Keeps a scale value in two TransformState objects. With no target set, setValue writes only the
 * scale in defaultParams. With a target, it updates the scale in currentParams when the value
 * differs, converts the current state with EditorUtils.toTextureState, and copies the resulting
 * scale and offset into defaultParams.
 */
package modelquery2;

import app.text.EmptyReleasable;
import app.text.TransformState;
import math.Vec2;
import time.EditorUtils;

public final class ParamHolder {
    public Object target;
    public final Object currentParams = new TransformState();
    public Object defaultParams = new TransformState();

    public final void setValue(float value) {
        if (this.target != null) {
            TransformState current = (TransformState) this.currentParams;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. So setting
            // NaN twice does nothing the second time, while -0.0 after 0.0 still updates.
            if (Float.compare(value, current.scale) != 0) {
                current.scale = value;
                ((EmptyReleasable) this.target).getClass();
                // Before this conversion, the target was cast to EmptyReleasable; a target of
                // another type throws ClassCastException.
                TransformState newParams = EditorUtils.toTextureState(current, null);
                TransformState defaultParamsNew = (TransformState) this.defaultParams;
                defaultParamsNew.scale = newParams.scale;
                Vec2 offset = defaultParamsNew.offset;
                Vec2 newOffset = newParams.offset;
                // The coordinates are copied into defaultParams' existing Vec2 rather than sharing
                // the Vec2 object from newParams.
                offset.x = newOffset.x;
                offset.y = newOffset.y;
            }
        } else {
            ((TransformState) this.defaultParams).scale = value;
        }
    }
}
