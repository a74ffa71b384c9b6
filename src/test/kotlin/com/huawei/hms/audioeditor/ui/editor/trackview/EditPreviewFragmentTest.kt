/*
 * Runs EditPreviewFragment inside a real AudioClipsActivity and checks three behaviours of the
 * track screen. Tracks are added by filling the view model's lanes, editorState.items and the wave
 * adapter in step, then notifying every adapter and idling the main looper so the rows are laid
 * out. Horizontal scrolling of scrollView is turned into a time through the ruler's total width
 * and pushed to the view model and the activity's player. Vertical drags on recyclerView are
 * mirrored onto mMuteRecycler, and pinches on scrollView scale the ruler while the fragment
 * swallows touches.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview

import android.os.Looper
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.trackview.TouchDragLayout
import app.trackview.WaveSliderView
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset
import com.huawei.hms.audioeditor.sdk.lane.HAELane
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment
import com.huawei.hms.audioeditor.ui.viewmodel.TrackItemProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditPreviewFragmentTest {
    /**
     * Each test gets a fresh activity, since JUnit builds a new instance of the class per test.
     */
    private val activity = Robolectric.buildActivity(AudioClipsActivity::class.java).setup().get()

    /**
     * commitNow attaches the fragment synchronously, and the idle lets its views and posted setup
     * run before the test touches them.
     */
    private fun trackScreen(): EditPreviewFragment {
        val root = FrameLayout(activity).apply { id = android.view.View.generateViewId() }
        activity.setContentView(root)
        val fragment = EditPreviewFragment()
        activity.supportFragmentManager.beginTransaction().add(root.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun twoAddedTracksShowAndScrollingMovesTheTimelineAndSeeks() {
        val fragment = trackScreen()
        // Each of the two lanes holds one 60 s asset; the lane, its TrackItem and its asset are
        // all added so the three lists agree.
        repeat(2) { index ->
            val lane = HAELane().apply { h = 3 }
            lane.e.add(HAEAsset().apply { D = "asset$index"; t = 60_000 })
            fragment.viewModel.timeLine.lanes.add(lane)
            fragment.editorState.items.add(TrackItemProvider.TrackItem(1, TrackItemProvider.LaneInfo(index, lane.e)))
            fragment.waveTrackAdapter.assets.add(lane.e[0])
        }
        // The ruler needs the duration and rebuilt labels before its width covers the 60 s.
        fragment.timeLineView.duration = 60_000
        fragment.timeLineView.buildLabels()
        fragment.mainLineAdapter.notifyDataSetChanged()
        fragment.soundRecyclerViewAdapter.notifyDataSetChanged()
        fragment.waveTrackAdapter.notifyDataSetChanged()
        fragment.timeLineView.requestLayout()
        idle()

        // There is one row per lane in both the main list and the mute list, and each mute row is
        // a TouchDragLayout around a LinearLayout.
        assertEquals(2, fragment.recyclerView.childCount)
        assertEquals(2, fragment.mMuteRecycler.childCount)
        for (i in 0 until 2) {
            val row = fragment.mMuteRecycler.getChildAt(i) as TouchDragLayout
            assertTrue(row.getChildAt(0) is LinearLayout)
        }
        // All wave sliders sit in the first row, ordered as the assets were added.
        val waves = fragment.waveTrackRecyclerView.getChildAt(0) as TouchDragLayout
        assertEquals(listOf("asset0", "asset1"), (0 until waves.childCount).map { (waves.getChildAt(it) as WaveSliderView).assetId })

        // Level 5 puts 2 s in each 70 px unit: 60 s of ruler is 2100 px, so 1050 px is 30 s.
        val width = fragment.timeLineView.computeTotalWidth()
        // Half the 2100 px ruler is 1050 px, which must become 30000 ms in the view model's time,
        // its seek LiveData and the player.
        fragment.scrollView.scrollTo((width / 2).toInt(), 0)
        idle()
        assertEquals(width / 2, fragment.scrollView.scrollX.toDouble(), 0.0)
        assertEquals(30_000L, fragment.viewModel.currentTime)
        assertEquals(30_000L, fragment.viewModel.seekTimeLive.value)
        assertEquals(30_000L, activity.audioPlayer.position)

        // Scrolling back seeks at once.
        fragment.scrollView.scrollTo((width / 4).toInt(), 0)
        assertEquals(15_000L, activity.audioPlayer.position)
    }

    @Test
    fun draggingTheTrackListMovesTheLaneHeadsButAScrollFromCodeDoesNot() {
        val fragment = trackScreen()
        // Twenty lanes in a 200 px list leave room to scroll.
        repeat(20) { index ->
            val lane = HAELane()
            lane.e.add(HAEAsset())
            fragment.viewModel.timeLine.lanes.add(lane)
            fragment.editorState.items.add(TrackItemProvider.TrackItem(1, TrackItemProvider.LaneInfo(index, lane.e)))
        }
        fragment.recyclerView.layoutParams.height = 200
        fragment.recyclerView.requestLayout()
        fragment.mainLineAdapter.notifyDataSetChanged()
        fragment.soundRecyclerViewAdapter.notifyDataSetChanged()
        idle()

        // A scroll from code moves only the main list, and the mute list stays at 0.
        fragment.recyclerView.scrollBy(0, 30)
        assertEquals(30, fragment.recyclerView.computeVerticalScrollOffset())
        assertEquals(0, fragment.mMuteRecycler.computeVerticalScrollOffset())

        val x = 10f
        // Dragging the finger up 120 px, from 180 to 60, scrolls the list further.
        fragment.recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, 180f, 0))
        fragment.recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, x, 120f, 0))
        fragment.recyclerView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, x, 60f, 0))
        // The mute list follows only the touch drag, so it ends at the drag distance without the
        // 30 px code scroll.
        val dragged = fragment.recyclerView.computeVerticalScrollOffset() - 30
        assertTrue(dragged > 0)
        assertEquals(dragged, fragment.mMuteRecycler.computeVerticalScrollOffset())
    }

    @Test
    fun aPinchTriplesItsChangeOnTheRulerAndBlocksTouchesOnlyWhileItLasts() {
        val fragment = trackScreen()
        val scrollView = fragment.scrollView
        val ruler = fragment.timeLineView
        val unit = ruler.unitWidth
        // Builds a detector whose listener is scrollView and whose scale factor is fixed, so each
        // call sees the given factor.
        val pinch = { factor: Float ->
            object : ScaleGestureDetector(activity, scrollView) {
                override fun getScaleFactor() = factor
            }
        }

        // Before a pinch starts the ruler ignores scale changes.
        scrollView.onScale(pinch(1.25f))
        assertEquals(unit, ruler.unitWidth, 0.0)

        scrollView.onScaleBegin(pinch(1f))
        // Starting a pinch marks the fragment so that it ignores other touches.
        assertTrue(fragment.isNotTouchEvent)
        // 1.25 against the gesture's start is tripled to 1.75; then 1.125 after 1.25 is 0.9, tripled to 0.7.
        scrollView.onScale(pinch(1.25f))
        assertEquals(unit * 1.75, ruler.unitWidth, 1e-6)
        scrollView.onScale(pinch(1.125f))
        assertEquals(unit * 1.75 * 0.7, ruler.unitWidth, 1e-6)
        // During the pinch, onTouch returns true and consumes the event.
        assertTrue(fragment.onTouch(scrollView, android.view.MotionEvent.obtain(0, 0, 0, 0f, 0f, 0)))

        // Ending the pinch clears the flag, turns off the ruler's offset and lets touches through
        // again.
        scrollView.onScaleEnd(pinch(1f))
        assertFalse(fragment.isNotTouchEvent)
        assertFalse(ruler.offsetEnabled)
        assertFalse(fragment.onTouch(scrollView, android.view.MotionEvent.obtain(0, 0, 0, 0f, 0f, 0)))
    }
}
