/*
 * Checks TransformKeyFrame on a 1080x1920 canvas. A frame at time 250, between keyframes at 0 and
 * 1000, is expected to take position, size and both rotations a quarter of the way along; with
 * only the later neighbour it takes that neighbour's layout.
 */
package keyframes

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class TransformKeyFrameTest {
    private val editor = WeakReference(HuaweiVideoEditor())

    @After
    fun stop() = stopKoin()

    /**
     * The transform's rotation and the frame's own rotation are set to the same value, so the
     * tests can check both separately.
     */
    private fun frame(time: Long, x: Float, y: Float, width: Float, height: Float, turn: Float) =
        TransformKeyFrame(time, editor).apply {
            transform.setCanvasSize(1080, 1920)
            transform.setPosition(x, y)
            transform.setSize(width, height)
            transform.rotation = turn
            rotation = turn
        }

    @Test
    fun aFrameBetweenTwoKeyframesTakesTheLayoutLinearInTime() {
        val ahead = frame(0, 0f, 0f, 100f, 50f, 0f)
        val cur = frame(1000, 100f, 200f, 300f, 150f, 1f)
        val out = frame(250, 0f, 0f, 10f, 10f, 0f)

        // 250 of 1000 is a fraction of 0.25: x 0 + 0.25 × 100 = 25, y 50, width 100 + 0.25 × 200 =
        // 150, height 50 + 0.25 × 100 = 75, and rotation 0.25.
        out.e(ahead, cur)

        assertEquals(25f, out.transform.getPosition().x)
        assertEquals(50f, out.transform.getPosition().y)
        assertEquals(150f, out.transform.getSize().width)
        assertEquals(75f, out.transform.getSize().height)
        assertEquals(0.25f, out.transform.rotation)
        assertEquals(0.25f, out.rotation)
    }

    @Test
    fun withOneNeighbourTheFrameTakesItsLayout() {
        val cur = frame(1000, 100f, 200f, 300f, 150f, 1f)
        val out = frame(250, 0f, 0f, 10f, 10f, 0f)

        // With no earlier neighbour, the frame's own 10-wide, unrotated layout is replaced by the
        // neighbour's 300 width and rotation of 1.
        out.e(null, cur)

        assertEquals(300f, out.transform.getSize().width)
        assertEquals(1f, out.rotation)
    }
}
