/*
 * Runs PlayProgressTask against a VideoModuleEditFragment whose handler records the arg1 of every
 * message it gets. That arg1 is the clip index chosen for the play time. Each playAt runs one task
 * and then delivers the posted message. The tests check which clip is chosen for overlapping
 * clips, gaps and times past the end, what the progress bar and play button show, and that a
 * paused fragment sends nothing.
 */
package template

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import app.template.TimelineSegment
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment
import event.ModuleEditEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayProgressTaskTest {
    private val chosen = mutableListOf<Int>()
    private val fragment = VideoModuleEditFragment()

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // Max and duration are both 10000, so the expected progress equals the play time: 2000 at
        // time 2000.
        fragment.progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 10_000 }
        fragment.playButton = View(context)
        fragment.duration = 10_000
        // Returning true marks each message as handled once its arg1 is recorded.
        fragment.handler = Handler(Looper.getMainLooper()) { chosen.add(it.arg1); true }
    }

    @After
    fun tearDown() = stopKoin()

    private fun clips(vararg ranges: Pair<Long, Long>) {
        fragment.editEvent = ModuleEditEvent().apply {
            segments = ranges.map { (start, end) -> TimelineSegment().apply { startTime = start; endTime = end } }
        }
    }

    /**
     * If the task sent nothing, last() returns the earlier choice, which is why the pause case
     * counts messages instead.
     */
    private fun playAt(time: Long): Int {
        PlayProgressTask(fragment, time).run()
        shadowOf(Looper.getMainLooper()).idle()
        return chosen.last()
    }

    @Test
    fun playPositionChoosesTheClipItIsIn() {
        clips(0L to 5000L, 4000L to 9000L)

        assertEquals(0, playAt(2000))
        assertTrue(fragment.timelinePlaying)
        assertEquals(2000, fragment.progressBar.progress)
        assertEquals(View.INVISIBLE, fragment.playButton.visibility)
        // Overlapping clips: the next one once it has started.
        assertEquals(1, playAt(4500))
        // Past the last clip's end, or past the duration: the last clip.
        assertEquals(1, playAt(9500))
        assertEquals(1, playAt(12_000))
    }

    @Test
    fun gapsAndPauseLeaveTheChoice() {
        clips(0L to 1000L, 2000L to 3000L)
        // Time 1500 lies in the gap between the clips, and clip 0 stays chosen.
        assertEquals(0, playAt(1500))
        assertEquals(0, playAt(0))

        fragment.paused = true
        PlayProgressTask(fragment, 2500).run()
        shadowOf(Looper.getMainLooper()).idle()
        // The two playAt calls sent one message each; the paused run sent none.
        assertEquals(2, chosen.size)
    }
}
