/*
 * ClickHandler is one click listener whose behaviour is chosen by an integer kind given at
 * construction, together with a target and an argument. The test puts each target in the state the
 * handler reads and fires a single click on a plain view. Kind 0 applies a chosen speaker to a
 * text-to-speech panel, kind 1 opens only enabled menu entries, and any other kind answers false
 * to a callback and dismisses a dialog.
 */
package app.ui.click

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.beans.SoundTrackHolder
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuFirstLayout
import elnetro.Speaker
import menu.EditMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClickHandlerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = View(activity)

    @Test
    fun eachKindRoutesTheTapToItsOwnTarget() {
        // kind 0: the speaker chosen in the panel's list becomes the panel's speaker.
        val panel = AudioTextToSpeechPanelFragment()
        // The panel's fields are filled by hand because the fragment is never attached, and the
        // dialog is shown so the test can see the click dismiss it.
        panel.X = TextView(activity)
        panel.h0 = Dialog(activity).apply { show() }
        panel.N = 1
        panel.l0 = "en"
        val speakers = listOf(Speaker("zh", "1", "calm", "Chinese"), Speaker("en", "2", "bright", "English"))
            .map { SoundTrackHolder(it, false) }
        panel.f0.n.addAll(speakers)
        // Only the second speaker is marked selected, so the click is expected to apply that one.
        panel.f0.n[1].selected = true
        ClickHandler(0, panel, speakers).onClick(view)
        // The selected speaker's id 2 is expected in both fields, its description bright in the
        // text view and its language en recorded, with the dialog closed afterwards.
        assertEquals(2, panel.M)
        assertEquals(2, panel.N)
        assertEquals("bright", panel.X.text.toString())
        assertEquals("en", panel.m0)
        assertFalse(panel.h0.isShowing)

        // kind 1: an enabled menu entry opens, a disabled one is ignored.
        val menu = EditMenuFirstLayout()
        // A new EditMenuItem is not enabled, so this click leaves nothing opened.
        ClickHandler(1, menu, EditMenuItem()).onClick(view)
        assertNull(menu.opened)
        val entry = EditMenuItem().apply { enabled = true }
        ClickHandler(1, menu, entry).onClick(view)
        assertSame(entry, menu.opened)

        // any other kind: the prompt's callback hears "no" and the prompt closes.
        val answers = mutableListOf<Boolean>()
        val prompt = Dialog(activity).apply { show() }
        // For kind 2 the target is a Boolean callback and the argument is the dialog to close.
        ClickHandler(2, { answer: Boolean -> answers += answer }, prompt).onClick(view)
        assertEquals(listOf(false), answers)
        assertFalse(prompt.isShowing)
    }
}
