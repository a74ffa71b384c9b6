/*
 * Exercises CropController and GeometryUtils on a 100 by 100 image. The tests cover clamping an
 * oversized crop box, finding the edge nearest a point, and which edge indexes setSelectedEdge
 * accepts in normal and corner-only mode. Corners are flat x,y arrays ordered top-left, top-right,
 * bottom-right, bottom-left.
 */
package video.crop

import android.graphics.RectF
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RotatedBoxTest {
    private val image = RectF(0f, 0f, 100f, 100f)

    @Test
    fun cropBoxReachingOutsideTheImageIsClampedIntoIt() {
        // Left -10 is raised to 0 and bottom 130 is lowered to 100, the image's edges. Top 20 and
        // right 50 already lie inside and stay.
        val box = CropController(image, RectF(-10f, 20f, 50f, 130f)).box

        assertEquals(RectF(0f, 20f, 50f, 100f), box.bounds)
        assertArrayEquals(floatArrayOf(0f, 20f, 50f, 20f, 50f, 100f, 0f, 100f), box.corners, 0.001f)
    }

    @Test
    fun nearestEdgeOfTheBoxIsTheOneClosestToThePoint() {
        val corners = GeometryUtils.rectToCorners(RectF(0f, 0f, 100f, 50f))

        // (90, 30) is 10 from the right side and gets the edge from (100, 0) to (100, 50). (-5,
        // 25) gets the left edge, given from bottom to top.
        assertArrayEquals(floatArrayOf(100f, 0f, 100f, 50f), GeometryUtils.findNearestEdge(floatArrayOf(90f, 30f), corners), 0f)
        assertArrayEquals(floatArrayOf(0f, 50f, 0f, 0f), GeometryUtils.findNearestEdge(floatArrayOf(-5f, 25f), corners), 0f)
    }

    @Test
    fun onlySidesCornersAndTheTwoMarksAreSelectedAndCornerModeRefusesSides() {
        val controller = CropController(image, image)
        controller.setSelectedEdge(6)
        controller.setSelectedEdge(16)
        // 6 and 16 are accepted and 5 is refused. With cornerOnly set, 9 is accepted and 2
        // refused, and the refused call leaves 9 selected.
        assertThrows("bad edge selected") { controller.setSelectedEdge(5) }

        controller.cornerOnly = true
        controller.setSelectedEdge(9)
        assertThrows("bad corner selected") { controller.setSelectedEdge(2) }
        assertEquals(9, controller.selectedEdge)
    }

    /**
     * Passes only if block throws IllegalArgumentException with exactly this message. The
     * AssertionError from fail and any other exception propagate.
     */
    private fun assertThrows(message: String, block: () -> Unit) {
        try {
            block()
            fail("no error for: $message")
        } catch (e: IllegalArgumentException) {
            assertEquals(message, e.message)
        }
    }
}
