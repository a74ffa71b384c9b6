/*
 * LayerState variant carrying one extra float, extraValue, which copy carries over along with
 * every base field.
 */
package app.render;

public final class ExtendedLayerState extends LayerState {
    public float extraValue = 0.0f;

    /**
     * Builds the copy field by field instead of calling super.copy(), so any field added to
     * LayerState must also be copied here.
     */
    @Override
    public final LayerState copy() {
        ExtendedLayerState copy = new ExtendedLayerState();
        copy.width = width;
        copy.height = height;
        copy.offsetX = offsetX;
        copy.offsetY = offsetY;
        copy.rotation = rotation;
        copy.rotationAxis.x = rotationAxis.x;
        copy.rotationAxis.y = rotationAxis.y;
        copy.rotationAxis.z = rotationAxis.z;
        copy.eulerAngles.x = eulerAngles.x;
        copy.eulerAngles.y = eulerAngles.y;
        copy.eulerAngles.z = eulerAngles.z;
        copy.opacity = opacity;
        copy.atlasKey = atlasKey;
        copy.extraValue = extraValue;
        return copy;
    }
}
