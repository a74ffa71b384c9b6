/*
 * Checks ViewClickListener in the two modes chosen by its first argument. With 0 it gets a
 * track-list row holder and the clicked view. With 1 it gets a CancelDialog and an optional
 * CancelDialogListener. thirdRow lays out a real RecyclerView so the holder has an adapter
 * position. The first test then compares what the DimensionListener receives with
 * viewModel.v.value after each click.
 */
package ui.listeners

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CancelDialog
import app.trackview.DimensionListener
import app.trackview.DividerBarView
import app.videoclips.segment.CancelDialogListener
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.MainLineRecyclerViewAdapter
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewClickListenerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The track list's third row, laid out in a list, as the click on one of its views sees it. */
    private fun thirdRow(tracks: MainLineRecyclerViewAdapter): MainLineRecyclerViewAdapter.a_2 {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        // Each holder wraps an empty FrameLayout built with tracks. Binding does nothing, and four
        // items give positions 0 to 3.
        list.adapter = object : RecyclerView.Adapter<MainLineRecyclerViewAdapter.a_2>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                MainLineRecyclerViewAdapter.a_2(tracks, FrameLayout(activity))
            override fun onBindViewHolder(holder: MainLineRecyclerViewAdapter.a_2, position: Int) {}
            override fun getItemCount() = 4
        }
        activity.setContentView(list)
        // An exact 500 by 2000 measure and layout make the list create and place its holders
        // without a real frame, so position 2 can be looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 2000)
        return list.findViewHolderForAdapterPosition(2) as MainLineRecyclerViewAdapter.a_2
    }

    @Test
    fun aDividerClickReportsItsRowAndAnyOtherClickClearsTheSelection() {
        val viewModel = BraveVelViewModel().apply { t("audio-1") }
        val tracks = MainLineRecyclerViewAdapter(viewModel)
        val reported = mutableListOf<Pair<Int, Int>>()
        tracks.v = DimensionListener { w, h -> reported += w to h }
        val row = thirdRow(tracks)

        val divider = DividerBarView(activity)
        // A divider click is expected to report the pair (0, 2) for the row at adapter position 2
        // and leave the value at "audio-1".
        divider.setOnClickListener(ViewClickListener(0, row, divider))
        divider.performClick()
        assertEquals(listOf(0 to 2), reported)
        assertEquals("audio-1", viewModel.v.value)

        val wave = View(activity)
        // A click on any other view takes the other branch: the value becomes the empty string and
        // nothing more is reported.
        wave.setOnClickListener(ViewClickListener(0, row, wave))
        wave.performClick()
        assertEquals("", viewModel.v.value)
        assertEquals(1, reported.size)

        // Without a listener a divider click does nothing, and keeps the selection.
        tracks.v = null
        viewModel.t("audio-2")
        divider.performClick()
        assertEquals("audio-2", viewModel.v.value)
    }

    @Test
    fun theCancelPromptClosesAndLeavesTheEditingScreen() {
        val screen = Robolectric.buildActivity(VideoClipsActivity::class.java).setup().get()
        val dialog = CancelDialog(screen).apply { show() }
        val cancel = View(screen)
        // In mode 1 with a callback, the click is expected to dismiss the dialog, set the screen's
        // X and finish the screen.
        cancel.setOnClickListener(ViewClickListener(1, dialog, CancelDialogListener(screen)))
        cancel.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(screen.X)
        assertTrue(screen.isFinishing)

        // With no callback the prompt still closes and the screen stays.
        val other = Robolectric.buildActivity(VideoClipsActivity::class.java).setup().get()
        val alone = CancelDialog(other).apply { show() }
        View(other).apply { setOnClickListener(ViewClickListener(1, alone, null)) }.performClick()
        assertFalse(alone.isShowing)
        assertFalse(other.X || other.isFinishing)
    }
}
