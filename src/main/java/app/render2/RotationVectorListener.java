/*
 * Turns rotation-vector sensor readings into a 4×4 rotation matrix and a roll angle, and passes
 * both to every registered callback. Each event builds the matrix, remaps it for the current
 * display rotation, derives roll from one more remap, rotates the matrix 90 degrees about X, and
 * multiplies it by a base matrix taken from the first reading. The scratch arrays are reused on
 * every event, so callbacks always receive the same rotationMatrix instance, which the next
 * reading overwrites.
 */
package app.render2;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.BinderThread;

import matrix.MatrixUtils;

@SuppressWarnings("WeakerAccess")
public final class RotationVectorListener
    implements SensorEventListener {

    public final float[] rotationMatrix = new float[16];
    public final float[] remappedMatrix = new float[16];
    public final float[] baseMatrix = new float[16];
    public final float[] orientationAngles = new float[3];

    public final Display display;
    public final OrientationCallback[] callbacks;

    /**
     * Set once the first reading has filled baseMatrix; nothing in this class resets it.
     */
    public boolean initialized;

    public RotationVectorListener(Display display, OrientationCallback... callbacks) {
        this.display = display;
        this.callbacks = callbacks;
    }

    @Override
    @BinderThread
    public final void onSensorChanged(SensorEvent event) {
        final float[] values = event.values;

        SensorManager.getRotationMatrixFromVector(rotationMatrix, values);

        switch(display.getRotation()) {
            case Surface.ROTATION_0:
                break;
            case Surface.ROTATION_90:
                // remapCoordinateSystem needs separate input and output arrays, so the matrix is
                // copied into remappedMatrix and remapped back into rotationMatrix; the other two
                // rotations do the same.
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(remappedMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, rotationMatrix);
                break;
            case Surface.ROTATION_180:
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(remappedMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, rotationMatrix);
                break;
            case Surface.ROTATION_270:
                System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
                SensorManager.remapCoordinateSystem(remappedMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, rotationMatrix);
                break;
            default:
                // A rotation value outside the four Surface constants throws.
                throw new IllegalStateException();
        }

        // This remap feeds only getOrientation; rotationMatrix keeps its display-adjusted form.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z, remappedMatrix);
        SensorManager.getOrientation(remappedMatrix, orientationAngles);

        // getOrientation writes azimuth, pitch and roll in radians, so index 2 is roll.
        final float roll = orientationAngles[2];

        Matrix.rotateM(rotationMatrix, 0, 90, 1, 0, 0);

        final float[] mat = rotationMatrix;

        // The first reading defines the base orientation
        if (!initialized) {
            MatrixUtils.computeBaseMatrix(baseMatrix, mat);
            initialized = true;
        }

        // multiplyMM gives undefined results when the output overlaps an input, so the current
        // matrix is copied first and the product current × base is written back into
        // rotationMatrix.
        System.arraycopy(mat, 0, remappedMatrix, 0, remappedMatrix.length);
        Matrix.multiplyMM(mat, 0, remappedMatrix, 0, baseMatrix, 0);

        for (OrientationCallback callback : callbacks)
            callback.onOrientationChange(rotationMatrix, roll);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    public interface OrientationCallback {
        void onOrientationChange(float[] rotationMatrix, float roll);
    }
}
