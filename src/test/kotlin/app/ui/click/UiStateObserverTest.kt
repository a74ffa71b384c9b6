/*
 * UiStateObserver, built with kind 1 around the audio track screen, observes a duration and passes
 * it to the screen's time ruler. A duration of zero instead resets values in the screen's view
 * model. The fragment is attached to a real activity and the main looper is idled so its views are
 * measured before the duration changes.
 */
package app.ui.click

import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UiStateObserverTest {
    private val activity = Robolectric.buildActivity(AudioClipsActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anObservedDurationReachesTheTrackScreensRulerAndZeroResetsTheModel() {
        val root = FrameLayout(activity).apply { id = android.view.View.generateViewId() }
        activity.setContentView(root)
        val fragment = EditPreviewFragment()
        activity.supportFragmentManager.beginTransaction().add(root.id, fragment).commitNow()
        idle()
        val ruler = fragment.timeLineView
        val before = ruler.measuredWidth

        val duration = MutableLiveData<Long>()
        // With the activity as lifecycle owner, values are delivered only while the activity is at
        // least started, and setup() has already started it.
        duration.observe(activity, UiStateObserver(fragment, 1))
        duration.value = 60_000L
        idle()
        // Level 5 puts 2 s in each 70 dp unit: the ruler grows by the 60 s it now spans.
        assertEquals(60_000L, ruler.duration)
        assertTrue(ruler.measuredWidth > before)

        // Zero leaves the ruler's last duration of 60 000 ms in place; only the view model's
        // values are set to 0.
        duration.value = 0L
        idle()
        assertEquals(0L, fragment.viewModel.T)
        assertEquals(0L, fragment.viewModel.x.value)
        assertEquals(60_000L, ruler.duration)
    }
}
