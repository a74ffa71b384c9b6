/*
 * Groups tone-mapping settings: color space bounds, curve, primaries, matrix, LUT dimensions,
 * three luminance levels (defaults 4000, 1000 and 100) and grid size. copy returns a new instance
 * with every field duplicated.
 */
package render2;

public final class LuminanceParams {

    public int minColorSpace = 0;
    public int maxColorSpace = 2;
    public int transferCurve = 2;
    public int primaries = 1;
    public int matrixType = 1;
    public int lutSize = 3;
    public int lutDepth = 3;
    public float maxLuminance = 4000.0F;
    public float midLuminance = 1000.0F;
    public float minLuminance = 100.0F;
    public int gridColumns;
    public int gridRows;
    public float targetLuminance;

    /**
     * Every field is a primitive, so the copy shares nothing, and later edits to either object
     * leave the other unchanged.
     */
    public final LuminanceParams copy() {
        LuminanceParams result = new LuminanceParams();
        result.minColorSpace = minColorSpace;
        result.maxColorSpace = maxColorSpace;
        result.transferCurve = transferCurve;
        result.primaries = primaries;
        result.matrixType = matrixType;
        result.lutSize = lutSize;
        result.lutDepth = lutDepth;
        result.maxLuminance = maxLuminance;
        result.midLuminance = midLuminance;
        result.minLuminance = minLuminance;
        result.gridColumns = gridColumns;
        result.gridRows = gridRows;
        result.targetLuminance = targetLuminance;
        return result;
    }
}
