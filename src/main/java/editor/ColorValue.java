/*
 * A mutable colour whose channels are floats even though they run from 0 to 255. The copy
 * constructor gives an independent instance, so changing one colour leaves the other untouched.
 */
package editor;

/**
 * A canvas colour: red, green, blue and alpha, 0 to 255.
 */
public final class ColorValue {
    public float red;
    public float green;
    public float blue;
    public float alpha;

    public ColorValue(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public ColorValue(ColorValue other) {
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
        this.alpha = other.alpha;
    }
}
