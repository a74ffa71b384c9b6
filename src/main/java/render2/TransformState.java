/*
 * Holds a 2D transform and builds its 4x4 column-major matrix on demand from translation, rotation
 * about z and scale. A true matrixDirty means the cached matrix is current; the setters clear it,
 * and getMatrix rebuilds whenever it is false.
 */
package render2;

import android.opengl.Matrix;

public final class TransformState {
    public final float[] matrix;
    public float translateX = 0, translateY = 0;
    public float scaleX = 1, scaleY = 1;
    public float rotation = 0, zoom = 1;
    public int flipMode = 0;
    public boolean visible = false;

    public int width, height;
    public boolean matrixDirty = false;

    public TransformState(int ow, int oh) {
        this.width = ow;
        this.height = oh;
        this.matrix = new float[16];
        this.visible = false;
    }

    public void setRotation(float angle) {
        while (angle >= 360) angle -= 360;
        while (angle <= -360) angle += 360;
        // Angles end up inside (-360, 360): 725 becomes 5 and -360 becomes 0.
        this.rotation = angle;
        this.matrixDirty = false;
    }

    public void setTranslation(float x, float y) {
        this.translateX = x;
        this.translateY = y;
        this.matrixDirty = false;
    }

    /**
     * The multiplication order applies scale to a point first, then rotation, then translation.
     * Assigning scaleX or scaleY directly does not clear the flag, so the cached matrix keeps the
     * old scale until a setter runs.
     */
    public float[] getMatrix() {
        if (!matrixDirty) {
            float[] m = matrix;
            Matrix.setIdentityM(m, 0);
            Matrix.translateM(m, 0, translateX, translateY, 0);

            if (rotation != 0) {
                Matrix.rotateM(m, 0, rotation, 0, 0, 1);
            }

            Matrix.scaleM(m, 0, scaleX, scaleY, 1);

            matrixDirty = true;
        }
        // A copy is returned so callers cannot change the cached matrix.
        return matrix.clone();
    }
}
