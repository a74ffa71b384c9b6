/*
 * Exercises both AdapterClickListener constructors. The material form, given a MaterialsCutContent
 * whose y is already set, calls the panel listener's b with the position and index rather than the
 * download method a. The font form, wired to an EditTextStyleFragment through a FontClickHandler,
 * applies a font that has a path and starts a single download for one that does not.
 */
package click

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import bean.MaterialItem
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.adapter.EditTextFontAdapter
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import texts.FontClickHandler
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder as VideoRowHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdapterClickListenerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aMaterialRowTapChoosesADownloadedMaterialAndAFontRowTapAppliesOrFetchesTheFont() {
        val chosen = mutableListOf<String>()
        // The listener records which callback fires, so the assertion shows which branch ran.
        val panel = d_2().apply {
            A = object : d_2.a_2 {
                override fun a(position: Int) {}
                override fun a(position: Int, index: Int) { chosen += "download $position/$index" }
                override fun b(position: Int, index: Int) { chosen += "use $position/$index" }
            }
        }
        val onDevice = MaterialsCutContent().apply { w = "m-1"; y = "/sdcard/m-1" }
        AdapterClickListener(2, 5, FrameLayout(app), ImageView(app), ProgressBar(app), onDevice,
            RViewHolder(View(app)), panel).onClick(View(app))
        assertEquals(listOf("use 2/5"), chosen)

        val style = EditTextStyleFragment()
        style.J = View(app)
        style.K = View(app)
        // F links the adapter's taps to style, and style.H points back at the same adapter.
        val fonts = EditTextFontAdapter().apply { F = FontClickHandler(style) }
        style.H = fonts
        style.G += MaterialItem().apply { id = "f-0"; path = "/fonts/serif.ttf" }
        style.G += MaterialItem().apply { id = "f-1" }
        // The item's index serves as both ints the font constructor takes.
        fun tap(index: Int) = AdapterClickListener(fonts, ImageView(app), style.G[index], VideoRowHolder(View(app)),
            index, index, ProgressBar(app), ImageView(app)).onClick(View(app))

        // A font with a path is applied at once: its path becomes B.fontPath, C becomes 0 and L
        // stays false.
        tap(0)
        assertEquals("/fonts/serif.ttf", style.B.fontPath)
        assertEquals(0, fonts.C)
        assertFalse(style.L)

        // A font without a path is queued for download, and A maps its id to 1.
        tap(1)
        assertEquals(listOf("f-1"), style.B.downloads.map { it.id })
        assertEquals(1, fonts.A["f-1"])
        // A second tap on a font already downloading queues nothing more.
        tap(1)
        assertEquals(1, style.B.downloads.size)
    }
}
