/*
 * Checks that TransformState.getMatrix scales, turns by degrees and then moves a layer point, and
 * that the matrix is built from the current values each time it is asked for.
 */
package render2

import android.opengl.Matrix
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransformStateTest {
    @After
    fun stopApp() = stopKoin()

    /**
     * The point is multiplied as a column vector with w = 1 so that translation applies; only x
     * and y are kept.
     */
    private fun TransformState.map(x: Float, y: Float) =
        FloatArray(4).also { Matrix.multiplyMV(it, 0, getMatrix(), 0, floatArrayOf(x, y, 0f, 1f), 0) }.copyOf(2)

    @Test
    fun layerPointIsScaledThenTurnedThenMoved() {
        val layer = TransformState(100, 50).apply {
            scaleX = 2f
            // 450 degrees is a full turn plus 90, so it acts as a quarter turn.
            setRotation(450f)
            setTranslation(10f, 20f)
        }

        // (1, 0) scaled to (2, 0), turned a quarter to (0, 2), moved to (10, 22)
        assertArrayEquals(floatArrayOf(10f, 22f), layer.map(1f, 0f), 1e-5f)
        // a later change is seen by the next matrix
        layer.setTranslation(0f, 0f)
        assertArrayEquals(floatArrayOf(0f, 2f), layer.map(1f, 0f), 1e-5f)
    }
}
