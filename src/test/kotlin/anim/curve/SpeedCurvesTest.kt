/*
 * Checks how a clip's duration follows from a speed curve, including the case of an empty curve.
 */
package anim.curve

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import speedcurve.SpeedCurvePoint

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeedCurvesTest {
    @Test
    fun curvedClipLastsItsLengthOverTheMeanSpeedOfEachStretch() {
        val points = listOf(SpeedCurvePoint(0f, 1f), SpeedCurvePoint(0.5f, 3f), SpeedCurvePoint(1f, 1f))

        // Both stretches, 0–0.5 and 0.5–1, average (1 + 3) / 2 = 2, so each 500 ms half plays in
        // 250 ms, 500 ms in all. An empty curve leaves the length unchanged.
        assertEquals(500L, SpeedCurves.getCurveDuration(1000, points))
        assertEquals(1000L, SpeedCurves.getCurveDuration(1000, emptyList()))
    }
}
