/*
 * Checks that PanelClickListener routes an action code to a screen. Code 2 moves the audio copy
 * panel to the edit menu, an unknown code reaches the template pick screen, and code 12 on the
 * template edit screen starts the export activity. Fragments are built directly with their fields
 * filled by hand, so only what the listener reads is set up.
 */
package app.click

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioCopyPanelFragment
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import com.huawei.hms.videoeditor.ui.mediaexport.VideoExportActivity
import com.huawei.hms.videoeditor.ui.template.bean.MaterialData
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import selection.MaterialManager
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PanelClickListenerTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val view = View(activity)

    @Test
    fun theActionPicksTheScreenAndAnyUnknownActionGoesToTheTemplatePick() {
        val copyPanel = AudioCopyPanelFragment()
        PanelClickListener(copyPanel, 2).onClick(view)
        assertEquals(R.id.audioEditMenuFragment, copyPanel.v.currentDestination!!.id)

        val pick = VideoModulePickFragment()
        // Code 99 has no case of its own, so it takes the default route to the pick screen.
        PanelClickListener(pick, 99).onClick(view)
        assertTrue(pick.m0)
    }

    @Test
    fun theTemplateExportOpensTheExportScreenWithTheTemplateAndItsCover() {
        val edit = VideoModuleEditFragment()
        edit.arguments = Bundle().apply { putString("templateId", "t-7"); putString("source", "home") }
        // commitNow attaches the fragment at once, so its arguments and activity are in place when
        // the listener runs.
        activity.supportFragmentManager.beginTransaction().add(edit, "edit").commitNow()
        edit.x = activity
        edit.w = activity
        edit.H = Any()
        edit.P = 1500L
        val editor = HuaweiVideoEditor()
        // The editor's cover asset is what supplies coverUrl in the started intent.
        editor.r().coverAsset = HVEImageAsset("/cover.png", WeakReference(editor)).apply { z = "/cover.png" }
        edit.N = editor
        // The shared material list is made non-empty so the test can check that the export clears
        // it.
        MaterialManager.getInstance().materialList.add(MaterialData())

        PanelClickListener(edit, 12).onClick(view)

        // The export screen is started for a result, so the shadow records it as the next activity
        // started for a result.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(VideoExportActivity::class.java.name, started.intent.component!!.className)
        // The template id comes from the fragment's arguments bundle.
        assertEquals("t-7", started.intent.getStringExtra("templateId"))
        assertEquals(editor.c, started.intent.getStringExtra("editor_uuid"))
        assertEquals("/cover.png", started.intent.getStringExtra("coverUrl"))
        assertTrue(MaterialManager.getInstance().materialList.isEmpty())
        // The 1500 set in P ends up as the fragment's current time.
        assertEquals(1500L, edit.currentTime)
    }
}
