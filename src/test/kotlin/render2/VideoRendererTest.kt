/*
 * Checks under Robolectric that release() takes the program ids of both the draw and fbo programs
 * of a VideoRenderer from nonzero to zero.
 */
package render2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoRendererTest {
    @Test
    fun releaseDeletesBothOfItsPrograms() {
        val renderer = VideoRenderer(1, 16, 16, ColorAdjustState(3))
        assertNotEquals(0, renderer.drawProgram.programId)
        assertNotEquals(0, renderer.fboProgram.programId)

        // The nonzero checks above keep the zero checks below meaningful, since an id that was
        // never set would also read zero.
        renderer.release()

        assertEquals(0, renderer.drawProgram.programId)
        assertEquals(0, renderer.fboProgram.programId)
    }
}
