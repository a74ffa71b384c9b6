package ai.features;

/**
 * The segmentation's colour parameters: five values, kept as given.
 */
public final class ColorParams {

    public final float[] values;

    public ColorParams(float a, float b, float c, float d, float e) {
        values = new float[] {a, b, c, d, e};
    }
}
