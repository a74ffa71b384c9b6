/*
 * SoundEffectListObserver receives a list of sound-effect columns and fills a panel's tabs and
 * pager from it. Its last constructor argument chooses the panel type: 0 for the audio editor's
 * panel and any other value for the video editor's. Both fragments are added through a real
 * FragmentManager before the observer runs, and their loading view and pager are set by hand.
 */
package app.ui.click

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment
import materials.TypedContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tab.TabItem

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoundEffectListObserverTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun kindZeroFillsTheAudioPanelAndAnyOtherKindTheVideoPanel() {
        val audioPanel = SoundEffectPanelFragment()
        activity.supportFragmentManager.beginTransaction().add(audioPanel, "audio").commitNow()
        audioPanel.M = View(activity)
        audioPanel.C = ViewPager2(activity)
        val columns = listOf("Nature", "Crowd").map { name -> MaterialsCutContent().apply { v = name; w = name } }

        // The middle arguments 1, 2 and 30 are the same for both observers; only the last one
        // selects the panel.
        SoundEffectListObserver(audioPanel, 1, 2, 30, 0).onChanged(columns)

        // After the list arrives, the view set as M is gone, the indicator is no longer showing,
        // there is one tab per column named after it, the first tab is chosen and the pager has
        // one page per column.
        assertEquals(View.GONE, audioPanel.M.visibility)
        assertFalse(audioPanel.D.showing)
        assertEquals(listOf("Nature", "Crowd"), audioPanel.F.map { (it as TabItem<*>).text })
        assertSame(audioPanel.F[0], audioPanel.B.chosen)
        assertEquals(2, audioPanel.C.adapter!!.itemCount)

        val videoPanel = SoundEffectFragment()
        activity.supportFragmentManager.beginTransaction().add(videoPanel, "video").commitNow()
        videoPanel.M = View(activity)
        videoPanel.D = ViewPager2(activity)
        // The video panel takes TypedContent columns instead; three columns give three tabs and
        // three pages, with the first tab chosen.
        SoundEffectListObserver(videoPanel, 1, 2, 30, 1).onChanged(listOf(TypedContent(), TypedContent(), TypedContent()))

        assertEquals(3, videoPanel.F.size)
        assertSame(videoPanel.F[0], videoPanel.C.chosen)
        assertEquals(3, videoPanel.D.adapter!!.itemCount)
    }
}
