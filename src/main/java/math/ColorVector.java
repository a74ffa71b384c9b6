package math;

import android.graphics.Color;

/**
 * An RGBA colour as four floats from 0 to 1, as a shader's vec4 takes it.
 */
public final class ColorVector {
    public float x;
    public float y;
    public float z;
    public float w;

    /**
     * An ARGB int split into its channels: 0x80FF0000 gives (1, 0, 0, 0.5).
     */
    public static ColorVector fromColor(int color) {
        ColorVector vector = new ColorVector();
        vector.x = Color.red(color) / 255.0F;
        vector.y = Color.green(color) / 255.0F;
        vector.z = Color.blue(color) / 255.0F;
        vector.w = Color.alpha(color) / 255.0F;
        return vector;
    }
}
