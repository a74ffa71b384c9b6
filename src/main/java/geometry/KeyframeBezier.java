/*
 * A mutable width and height pair, set in the constructor and changeable later through the public
 * fields.
 */
package geometry;

/**
 * A size: width and height, in canvas pixels.
 */
public final class KeyframeBezier {
    public float width;
    public float height;

    public KeyframeBezier(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
