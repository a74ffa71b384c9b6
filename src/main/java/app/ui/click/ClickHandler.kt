/*
 * One click listener that dispatches on kind. Kind 0 applies a voice selection in a text-to-speech
 * panel fragment, and kind 1 forwards an enabled menu item to its menu layout. Any other kind
 * calls a Boolean callback with false and then cancels a dialog. target and payload must have the
 * types that kind expects, or the casts throw.
 */
package app.ui.click

import android.app.Dialog
import android.view.View
import app.beans.SoundTrackHolder
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuFirstLayout
import menu.EditMenuItem

class ClickHandler(val kind: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val f = target as AudioTextToSpeechPanelFragment
                val list = payload as List<SoundTrackHolder>
                var found = false

                // The first selected entry wins. Index i is also used on list, so list must be
                // at least as long as f.f0.n.
                for (i in 0 until f.f0.n.size) {
                    if (f.f0.n[i].selected) {
                        f.M = f.f0.n[i].track.name.toInt()
                        f.X.text = list[i].track.speakerDesc
                        f.N = f.M
                        found = true
                        break
                    }
                }
                // On a match, the current l0 and k0 are saved into m0 and n0. Otherwise M, l0 and
                // k0 are reset from the saved N, m0 and n0.
                if (found) {
                    f.m0 = f.l0
                    f.n0 = f.k0
                } else {
                    f.M = f.N
                    f.l0 = f.m0
                    f.k0 = f.n0
                }
                // The dialog closes in both cases, but only if it is still showing.
                if (f.h0.isShowing) {
                    f.h0.dismiss()
                }
            }

            1 -> {
                val v = target as EditMenuFirstLayout
                val item = payload as EditMenuItem
                // Disabled items are ignored silently.
                if (item.enabled) {
                    v.a(item)
                }
            }

            else -> {
                val callBack = target as (Boolean) -> Unit
                // The payload may be null, and then only the callback runs.
                val dialog = payload as Dialog?
                callBack(false)
                dialog?.cancel()
            }
        }
    }
}
