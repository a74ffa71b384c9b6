/*
 * Covers the two panel row listeners. AdapterPositionClickListener passes its second int to the
 * panel listener's a(position) and drops the click when the d_2 has no listener set.
 * MaterialCutClickListener refuses to start a download while offline and shows a toast. Online, it
 * starts one with the cover and progress shown and the icon hidden, and it skips items the panel
 * already holds in x.
 */
package click

import analytics.AppContextHolder
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder
import com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PanelRowClickTest {
    private val app = RuntimeEnvironment.getApplication()
    private val clicked = mutableListOf<String>()
    /**
     * Records each callback as text so the tests can compare order and arguments.
     */
    private val panel = d_2().apply {
        A = object : d_2.a_2 {
            override fun a(position: Int) { clicked += "row $position" }
            override fun a(position: Int, index: Int) { clicked += "download $position/$index" }
        }
    }

    @Before
    fun startApp() {
        // Set before and cleared after each test, so one test's context never reaches the next.
        AppContextHolder.appContext = app
    }

    @After
    fun stopApp() {
        AppContextHolder.appContext = null
    }

    @Test
    fun aRowClickReachesThePanelListenerWithItsPositionAndIsDroppedWithoutOne() {
        val row = View(app)
        // This panel has no A, so the first click must be dropped without throwing.
        row.setOnClickListener(AdapterPositionClickListener(d_2(), 9, 3))
        row.performClick()
        row.setOnClickListener(AdapterPositionClickListener(panel, 9, 3))
        row.performClick()
        // Only the wired panel's click shows up, and it reports 3, not 9.
        assertEquals(listOf("row 3"), clicked)
    }

    @Test
    fun aMaterialTapStartsItsDownloadOnceAndOnlyOnline() {
        val item = MaterialsCutContent().apply { w = "m-7" }
        val cover = FrameLayout(app).apply { visibility = View.GONE }
        val progress = ProgressBar(app).apply { visibility = View.GONE }
        val icon = ImageView(app)
        val holder = RViewHolder(View(app))
        val tap = MaterialCutClickListener(2, 5, cover, icon, progress, item, holder, panel)

        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = network.activeNetworkInfo
        // With no active network, the tap shows the no-network toast and calls nothing.
        shadowOf(network).setActiveNetworkInfo(null)
        tap.onClick(icon)
        assertTrue(clicked.isEmpty())
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast())

        // With the network back, the tap calls the download callback, sets T to 1 and swaps the
        // icon for the cover and progress bar.
        shadowOf(network).setActiveNetworkInfo(online)
        tap.onClick(icon)
        assertEquals(listOf("download 2/5"), clicked)
        assertEquals(1, item.T)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
            listOf(cover.visibility, progress.visibility, icon.visibility))

        // Once x holds the item under its w, a further tap starts no second download.
        panel.x["m-7"] = item
        tap.onClick(icon)
        assertEquals(1, clicked.size)
    }
}
