/*
 * Checks MLTimelineView's ruler: how many labels buildLabels makes and how wide the ruler is at a
 * zoom level. It also checks how updateOffset moves between levels and is capped at 1 and 9.
 * Finally, it checks that a draw after a zoom seeks the editor and timeline to the time held in
 * seekTimeLive.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MLTimelineView
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MLTimelineViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * The view model is set before duration and level, and buildLabels runs last so the labels
     * reflect both.
     */
    private fun timeline(durationMs: Long, level: Int) = MLTimelineView(activity, null).apply {
        viewModel = BraveVelViewModel()
        duration = durationMs
        zoomLevel = level
        buildLabels()
    }

    @Test
    fun rulerLabelsEachSecondAndSpansTheDuration() {
        val view = timeline(10_000, 4)
        // Labels at each whole second from 0 to 10 inclusive make 11.
        assertEquals(11, view.labelCount)
        assertEquals("00:00", view.labels.first())
        assertEquals("00:10", view.labels.last())
        // At level 4 a millisecond is a thousandth of the gap between labels.
        assertEquals(10 * view.baseWidth.toDouble(), view.computeTotalWidth(), 0.01)

        // Level 3 puts a "*" label between seconds and doubles the width to 20 base widths.
        view.zoomLevel = 3
        view.buildLabels()
        assertEquals(listOf("00:00", "*", "00:01"), view.labels.subList(0, 3))
        assertEquals(20 * view.baseWidth.toDouble(), view.computeTotalWidth(), 0.01)
    }

    @Test
    fun pinchingPastTwiceTheGapZoomsInAndTheNextDrawSeeksBack() {
        val view = timeline(60_000, 5)
        view.offsetEnabled = true
        view.viewModel.seekTimeLive.value = 12_000L
        // A first draw happens with offsetEnabled set, before any zoom.
        view.draw(Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)))

        // One 1.5 step stays at level 5. The second takes the width to 2.25 times the gap, past
        // twice it, so the level drops to 4, the LiveData gets 4 after idling and unitWidth
        // returns to baseWidth.
        view.updateOffset(1.5)
        assertEquals(5, view.zoomLevel)
        view.updateOffset(1.5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, view.zoomLevel)
        assertEquals(4, view.viewModel.zoomLevelLive.value)
        assertEquals(view.baseWidth.toDouble(), view.unitWidth, 0.0)

        // The next draw seeks both the editor and the timeline to the 12000 ms set earlier.
        view.buildLabels()
        view.draw(Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)))
        assertEquals(12_000L, view.viewModel.editor.position)
        assertEquals(12_000L, view.viewModel.timeLine.currentTime)
    }

    @Test
    fun noZoomBeyondTheFirstAndLastLevels() {
        val closest = timeline(5_000, 1).apply { offsetEnabled = true }
        // Zooming in at level 1 keeps the level and snaps the width back to baseWidth, and zooming
        // out at 9 keeps 9.
        closest.updateOffset(3.0)
        assertEquals(1, closest.zoomLevel)
        assertEquals(closest.baseWidth.toDouble(), closest.unitWidth, 0.0)

        val farthest = timeline(5_000, 9).apply { offsetEnabled = true }
        farthest.updateOffset(0.2)
        assertEquals(9, farthest.zoomLevel)
    }
}
