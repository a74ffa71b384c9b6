/*
 * Covers two parts of the template editing screen. HeaderSpanSizeLookup gives headers, and
 * positions past the templates, a whole row of a three-column grid while each template takes one
 * cell. PlayTimelineTask and SeekFinishedListener push play ranges into the fragment's editor and
 * set up its progress bar and duration text. The test runs under a plain Application and a bare
 * Activity.
 */
package template

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.ui.template.module.HeaderViewRecyclerAdapter
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TemplateEditGlueTest {
    private val hostActivity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun headersAndFootersTakeAWholeRowOfTheTemplateGrid() {
        val templates = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(hostActivity)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 5
        }
        val grid = HeaderViewRecyclerAdapter(templates).apply { headerList += View(hostActivity); headerList += View(hostActivity) }
        val manager = GridLayoutManager(hostActivity, 3)
        val spans = HeaderSpanSizeLookup(grid, manager)
        // Positions 0 and 1 are the headers, 2 to 6 the five templates at one cell each. Position
        // 7 comes after them and also takes the whole row.
        assertEquals(listOf(3, 3, 1, 1, 1, 1, 1, 3), (0..7).map { spans.getSpanSize(it) })
    }

    @Test
    fun playAndSeekTasksDriveTheScreensEditor() {
        val screen = VideoModuleEditFragment().apply {
            progressBar = ProgressBar(hostActivity)
            durationText = TextView(hostActivity)
            duration = 75_000
            playbackMode = 4_000
        }
        // Before the editor exists the play task does nothing.
        PlayTimelineTask(screen).run()
        // With no editor, max stays at the ProgressBar default of 100.
        assertEquals(100, screen.progressBar.max)

        screen.editor = HuaweiVideoEditor()
        PlayTimelineTask(screen).run()
        // playbackMode's value becomes the editor's play start.
        assertEquals(4_000L, screen.editor.playStart)
        assertEquals(75_000, screen.progressBar.max)
        // 75000 ms is 1 minute 15 seconds, shown as 01:15.
        assertEquals("01:15", screen.durationText.text.toString())

        SeekFinishedListener(screen, 2_000, 9_000).onSeekFinished()
        // The seek's start and end become the editor's play range.
        assertEquals(2_000L to 9_000L, screen.editor.playStart to screen.editor.playEnd)
    }
}
