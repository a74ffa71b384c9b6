/*
 * Both ratios are public and can be changed after construction.
 */
package geometry;

/**
 * A pair of ratios, x and y, relative to a reference size.
 */
public final class KeyframeCurve {
    public float x;
    public float y;

    public KeyframeCurve(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
