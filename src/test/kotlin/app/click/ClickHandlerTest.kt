/*
 * Drives ClickHandler with an action code against real fragments on a test activity. It checks the
 * effect on the open editor's lane or on the shared material list. laneOf builds consecutive image
 * clips, attaches the lane to a new editor and makes that editor the open one. The After hook
 * closes the editor so none leaks into the next test.
 */
package app.click

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import bean.MaterialItem
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect
import com.huawei.hms.videoeditor.sdk.lane.c_2
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment
import com.huawei.hms.videoeditor.ui.template.bean.MaterialData
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleReplaceFragment
import com.huawei.hms.videoeditorkit.sdkdemo.R
import editor.EditorManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selection.MaterialManager
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickHandlerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val view = View(activity)

    @After
    fun closeEditor() = EditorManager.EditorHolder.INSTANCE.setEditor(null)

    /** A main lane of clips of the given lengths (ms), one after another, in an open editor. */
    private fun laneOf(vararg lengths: Long): c_2 {
        val editor = HuaweiVideoEditor()
        val lane = c_2(null)
        // The running start makes each clip begin where the last ended, e.g. lengths 1200, 3000,
        // 4000 give clips 0–1200, 1200–4200 and 4200–8200.
        var start = 0L
        for (length in lengths) {
            lane.assets += HVEImageAsset("/clip$start.png", WeakReference(editor)).apply {
                startTime = start
                endTime = start + length
            }
            start += length
        }
        editor.r().y += lane
        EditorManager.EditorHolder.INSTANCE.setEditor(editor)
        return lane
    }

    @Test
    fun applyToAllPutsTheChosenTransitionOnEveryCutAtHalfTheShorterClipUpToASecond() {
        val lane = laneOf(1200, 3000, 4000)
        val panel = TransitionPanelFragment()
        panel.x = activity
        panel.L = TextView(activity)
        panel.M = 1
        panel.Q += MaterialItem().apply { name = "wipe"; id = "t-1"; path = "/wipe"; duration = 500 }
        panel.G.effect = HVEEffect(HVEEffect.a_2("wipe", "t-1", "/wipe"))

        // Action 8 with M at 1 yields one entry for each of the two cuts.
        ClickHandler(panel, 8).onClick(view)

        // Each entry ends on its cut, at 1200 and 4200 ms. The lengths are 600, half the 1200 ms
        // first clip, and 500.
        assertEquals(listOf(600L, 500L), lane.B.map { it.endTime - it.startTime })
        assertEquals(listOf(1200L, 4200L), lane.B.map { it.endTime })

        // With M at 0, the same action leaves no entries.
        panel.M = 0
        ClickHandler(panel, 8).onClick(view)
        assertTrue(lane.B.isEmpty())
    }

    @Test
    fun anUnknownActionLeavesTheReplaceScreenOnlyWhileItIsShown() {
        val replace = VideoModuleReplaceFragment()
        replace.H.navigate(R.id.videoModuleReplaceFragment)
        MaterialManager.getInstance().materialList += MaterialData()

        // While the replace screen is the current destination, an unknown action navigates away
        // and clears the shared material list.
        ClickHandler(replace, 42).onClick(view)
        assertNull(replace.H.currentDestination)
        assertTrue(MaterialManager.getInstance().materialList.isEmpty())

        MaterialManager.getInstance().materialList += MaterialData()
        // Once the screen is no longer shown, the same action leaves the list alone.
        ClickHandler(replace, 42).onClick(view)
        assertEquals(1, MaterialManager.getInstance().materialList.size)
        // The list is a shared singleton, so it is cleared to keep later tests unaffected.
        MaterialManager.getInstance().clear()
    }
}
