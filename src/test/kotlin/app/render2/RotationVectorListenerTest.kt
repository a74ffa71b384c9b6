/*
 * Checks that the rotation-vector listener reports the device's turn relative to its first
 * reading, not its absolute attitude. Two Robolectric sensor events are sent: a 30° turn about z,
 * then a 120° turn. The first reading becomes the reference and gives the identity matrix. The
 * second gives the matrix of the 90° difference, computed here with SensorManager from the same
 * vector form.
 */
package app.render2

import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.WindowManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class RotationVectorListenerTest {
    @After
    fun stopApp() = stopKoin()

    /** The rotation vector of a turn by the angle about the z axis. */
    private fun aboutZ(degrees: Double) = Math.toRadians(degrees / 2).let {
        // Unit quaternion (x, y, z, w) = (0, 0, sin θ/2, cos θ/2), the form a rotation-vector
        // event carries. For 90°, that is (0, 0, 0.7071, 0.7071).
        floatArrayOf(0f, 0f, sin(it).toFloat(), cos(it).toFloat())
    }

    @Test
    fun viewTurnsByThePhonesTurnSinceTheFirstReading() {
        val display = (RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)).defaultDisplay
        val seen = ArrayList<FloatArray>()
        // Copies each delivered matrix, so the list keeps the values as they were when delivered.
        // The callback's second argument is ignored.
        val listener = RotationVectorListener(display, { matrix, _ -> seen += matrix.clone() })

        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(aboutZ(30.0)).build())
        listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(aboutZ(120.0)).build())

        val identity = FloatArray(16).also { android.opengl.Matrix.setIdentityM(it, 0) }
        val quarterTurn = FloatArray(16).also { SensorManager.getRotationMatrixFromVector(it, aboutZ(90.0)) }
        // The first reading is the reference, so the turn since the reference is nothing: the 4×4
        // identity.
        assertArrayEquals(identity, seen[0], 1e-5f)
        // 120° − 30° = 90° about z, compared to within 1e-5 against the matrix SensorManager
        // builds for a 90° vector.
        assertArrayEquals(quarterTurn, seen[1], 1e-5f)
    }
}
