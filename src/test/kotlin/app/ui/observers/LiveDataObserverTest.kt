/*
 * Posting a list of assets to the track screen's actionEvent redraws its wave track. There is one
 * wave slider per asset on the lane, or only the chosen track's slider when trackId is set, and an
 * empty list clears the adapter's D flag. The fragment is attached to a real activity, and a lane
 * holding the assets is added to the timeline before anything is posted. The main looper is idled
 * after every post.
 */
package app.ui.observers

import android.os.Looper
import android.widget.FrameLayout
import app.trackview.TouchDragLayout
import app.trackview.WaveSliderView
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset
import com.huawei.hms.audioeditor.sdk.lane.HAELane
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment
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
class LiveDataObserverTest {
    private val activity = Robolectric.buildActivity(AudioClipsActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the asset ids of the sliders in the first row of the wave track list, in their
     * on-screen order.
     */
    private fun waveIds(fragment: EditPreviewFragment): List<String> {
        val row = fragment.waveTrackRecyclerView.getChildAt(0) as TouchDragLayout
        return (0 until row.childCount).map { (row.getChildAt(it) as WaveSliderView).assetId }
    }

    @Test
    fun postedTracksReachTheTrackScreenAndAChosenTrackKeepsOnlyItself() {
        val root = FrameLayout(activity).apply { id = android.view.View.generateViewId() }
        activity.setContentView(root)
        val fragment = EditPreviewFragment()
        activity.supportFragmentManager.beginTransaction().add(root.id, fragment).commitNow()
        idle()
        // Two assets named asset0 and asset1 go onto one lane, which the timeline must hold before
        // the post.
        val assets = (0 until 2).map { index -> HAEAsset().apply { D = "asset$index"; t = 60_000 } }
        val lane = HAELane().apply { e.addAll(assets) }
        fragment.viewModel.timeLine.lanes.add(lane)

        // The screen registered kind 4 on the model's actionEvent.
        fragment.viewModel.actionEvent.value = assets
        idle()
        assertEquals(listOf("asset0", "asset1"), waveIds(fragment))
        assertTrue(fragment.mainLineAdapter.D)

        // With trackId set to asset1, the same post leaves only that asset's slider.
        fragment.trackId = "asset1"
        fragment.viewModel.actionEvent.value = assets
        idle()
        assertEquals(listOf("asset1"), waveIds(fragment))

        // An empty trackId and an empty list are expected to turn D off again.
        fragment.trackId = ""
        fragment.viewModel.actionEvent.value = emptyList()
        idle()
        assertFalse(fragment.mainLineAdapter.D)
    }
}
