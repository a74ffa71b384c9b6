/*
 * Holds offset, center and rotation values; the center defaults to 0.5 on both axes.
 */
package gl.filter;

public final class TransformParams {

    public float offsetY = 0.0f;

    public float centerY = 0.5f;

    public float offsetX = 0.0f;

    public float centerX = 0.5f;

    public float rotation = 0.0f;

}
