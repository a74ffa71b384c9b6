/*
 * Two graffiti listeners share the graffiti panel's preview view model. The show listener makes
 * the palette visible and gives the model a new graffiti setting. The color listener hides the
 * palette and stores the picked color. The panel is not attached, and its model is assigned by
 * hand before either listener runs.
 */
package app.ui.listener

import android.view.View
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiInfo
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GraffitiListenersTest {
    private val panel = GraffitiFragment().apply { D = EditPreviewViewModel() }
    private val palette = View(RuntimeEnvironment.getApplication())

    @Test
    fun theShowButtonOpensThePaletteAndHandsTheEditorAFreshSetting() {
        // The palette starts hidden so that the click visibly shows it.
        palette.visibility = View.GONE
        val show = View(RuntimeEnvironment.getApplication())
        show.setOnClickListener(GraffitiShowClickListener(panel, palette))
        show.performClick()
        assertEquals(View.VISIBLE, palette.visibility)
        assertTrue(panel.D.paletteOpen)
        // A new setting is expected, so f reads 0.
        assertEquals(0, panel.D.graffitiInfo.f)
    }

    @Test
    fun aPickedColorClosesThePaletteAndReachesTheEditorByItsOneBasedIndex() {
        // The palette is marked open first, so the listener's closing of it can be seen.
        panel.D.H(true)
        val colors = arrayListOf<Any>(0xFF0000, 0x00FF00, 0x0000FF)
        // Position 2 is one-based, so it picks the second entry, 0x00FF00, not the third; the
        // first argument does not affect the asserted results.
        GraffitiColorSelectListener(panel, palette, colors).f(7, 2)
        assertEquals(View.GONE, palette.visibility)
        assertFalse(panel.D.paletteOpen)
        assertEquals(GraffitiInfo.TYPE.COLOR, panel.D.graffitiInfo.e)
        assertEquals(0x00FF00, panel.D.graffitiInfo.b)
    }
}
