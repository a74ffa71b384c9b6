package matrix;

import android.opengl.Matrix;

/**
 * Matrix helpers of the sensor-driven views.
 */
public final class MatrixUtils {
    /**
     * The base that brings the first rotation back to identity: its inverse. A later rotation
     * times the base is then the turn since that first reading.
     */
    public static void computeBaseMatrix(float[] base, float[] rotation) {
        Matrix.invertM(base, 0, rotation, 0);
    }
}
