/*
 * Checks listener glue for the audio editor panels. A tab listener moves a panel's ViewPager2 to
 * the chosen tab's position, and two observers pass an editor and a play position into a clip
 * controller. Each listener is built around the object it updates and is called directly with the
 * value it would normally receive.
 */
package app.ui.click

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.click.BraveVelObserver
import app.click.PlayPositionObserver
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor
import com.huawei.hms.audioeditor.ui.editor.clip.b_2
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AudioPanelGlueTest {
    private val hostActivity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun choosingATabTurnsThePanelsPagerToItsPage() {
        val pager = ViewPager2(hostActivity)
        // The pager needs an adapter with three full-size pages, because ViewPager2 clamps a
        // requested item to the last page, so item 2 could not be reached otherwise.
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(hostActivity).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        // The pager is handed to the panel first, because the listener moves only the panel's own
        // pager.
        val panel = SoundEffectPanelFragment().apply { C = pager }
        // Only the position argument is checked; the other two arguments do not affect the
        // assertions.
        PagerSyncListener(panel).onTabChanged(2, null, Any())
        assertEquals(2, pager.currentItem)
        PagerSyncListener(panel).onTabChanged(0, null, Any())
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun theClipControllerTakesTheEditorAndThePlayPositionItIsTold() {
        val controller = b_2()
        val editor = HuaweiAudioEditor()
        // After the observer runs, the controller is expected to hold this exact editor and to be
        // registered as the editor's play listener, both checked by identity.
        BraveVelObserver(controller).onChanged(editor)
        assertSame(editor, controller.f)
        assertSame(controller, editor.playListener)

        // A position of 4 200 ms is expected on the controller unchanged.
        PlayPositionObserver(controller).onChanged(4_200L)
        assertEquals(4_200L, controller.h)
    }
}
