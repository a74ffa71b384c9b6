package math;

/**
 * Three floats, x, y and z: a colour's channels, or an angle or axis triple.
 */
public final class ColorValue {
    public float x;
    public float y;
    public float z;

    public ColorValue(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
