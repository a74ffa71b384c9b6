/*
 * Routes one View click to an action picked by the integer type fixed at construction. The target
 * is held as Any and cast inside each case, so the caller must pair each type with its matching
 * class, or the click throws ClassCastException. Most cases trigger back navigation, finish a
 * screen or call a listener on the target. Types 2, 7, 10, 13 and 14 first check the target's
 * state.
 */
package app.ui.click3

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.welsalia.base.arch.list.adapter.BaseAdapter
import com.google.gson.Gson
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.common.BaseFragment
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioEffectFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialSearchPanelFragment
import com.huawei.hms.videoeditor.ui.common.LazyFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverImageEditFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectItemFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterAdjustPanelView
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.ExclusiveFilterPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerItemFragment
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportFragment
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment
import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateDetailActivity
import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateEditActivity
import com.huawei.secure.android.common.intent.SafeIntent
import app.template.MaterialRecord
import bean.MaterialItem

// Handles a click on behalf of the target; the type selects which target and action apply.
class ClickDispatcher(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Types 0 to 14 each expect one target class. Any other type casts the target to a
        // nullable Dialog and cancels it, and does nothing when the target is null.
        when (type) {
            // The safe call skips the callback when the adapter has none set.
            0 -> (target as BaseAdapter).clickCallback?.onClick()
            1 -> (target as AudioClipsActivity).onBackPressed()
            2 -> {
                val playControlView = target as DefaultPlayControlView
                // Nothing happens unless D is true. The listener n, when present, is cast to a_2
                // and receives F only after a() has run.
                if (playControlView.D) {
                    playControlView.a()
                    val listener = playControlView.n
                    if (listener != null) {
                        (listener as com.huawei.hms.audioeditor.ui.editor.clip.a_2).a(playControlView.F)
                    }
                }
            }
            3 -> {
                val fragment: BaseFragment = target as AudioEffectFragment
                fragment.v.navigate(R.id.audioEditMenuFragment)
            }
            // H's text is read at click time and passed to D as a String.
            4 -> (target as AudioMaterialSearchPanelFragment).D(target.H.text.toString())
            5 -> {
                val fragment: com.huawei.hms.videoeditor.ui.common.BaseFragment = target as SoundEffectFragment
                fragment.w.onBackPressed()
            }
            6 -> {
                val fragment: com.huawei.hms.videoeditor.ui.common.BaseFragment = target as CoverImageEditFragment
                fragment.w.finish()
            }
            7 -> {
                val fragment = target as EffectItemFragment
                // When L is 0, D is set to GONE so it takes no layout space, and F and G become
                // visible.
                if (fragment.L == 0) {
                    fragment.D.visibility = View.GONE
                    fragment.F.visibility = View.VISIBLE
                    fragment.G.visibility = View.VISIBLE
                }
                val model = fragment.I
                val id = fragment.J
                val position: Int? = fragment.L
                val selectionListener = model.w
                // The listener from I's w is called only when both it and J are non-null. L is
                // passed boxed as the position.
                if (selectionListener != null && id != null) {
                    selectionListener.onItemSelected(id, position)
                }
            }
            8 -> {
                val fragment: com.huawei.hms.videoeditor.ui.common.BaseFragment = target as FilterAdjustPanelView
                fragment.w.onBackPressed()
            }
            9 -> {
                val fragment: com.huawei.hms.videoeditor.ui.common.BaseFragment = target as ExclusiveFilterPanelFragment
                fragment.w.onBackPressed()
            }
            10 -> {
                val fragment = target as TransitionPanelFragment
                // Back navigation runs first. The follow-up still runs when g0 is set and Q holds
                // at least one item: H gets the item at index M, cast to MaterialItem, with false,
                // then y, M and w are called on G in that order.
                fragment.w.onBackPressed()
                if (fragment.g0) {
                    val list = fragment.Q
                    if (list != null && list.size > 0) {
                        fragment.H(list[fragment.M] as MaterialItem, false)
                        val model = fragment.G
                        model.y()
                        model.M()
                        fragment.G.w()
                    }
                }
            }
            11 -> {
                val fragment = target as StickerItemFragment
                // This is the same visibility switch as type 7.
                if (fragment.L == 0) {
                    fragment.D.visibility = View.GONE
                    fragment.F.visibility = View.VISIBLE
                    fragment.G.visibility = View.VISIBLE
                }
                // Unlike type 7, I.i receives J and L without any null check.
                fragment.I.i(fragment.J, fragment.L)
            }
            12 -> {
                val fragment: LazyFragment = target as ExportFragment
                fragment.n.finish()
            }
            13 -> {
                val fragment = target as VideoModulePickFragment
                if (fragment.I != 0) {
                    fragment.L(0)
                    fragment.I = 0
                    fragment.J()
                }
            }
            14 -> {
                val activity = target as TemplateDetailActivity
                // Index A is used only while it is below z.size, so an empty z launches nothing.
                // For example, A = 2 with three records opens the third.
                if (activity.A < activity.z.size) {
                    val record = activity.z[activity.A] as MaterialRecord
                    val intent = Intent(activity, TemplateEditActivity::class.java)
                    // A new Gson instance serializes the record to JSON, and the source extra is
                    // copied from the activity's own launch intent.
                    intent.putExtra("templateinfo", Gson().toJson(record))
                    intent.putExtra("templatedetail", activity.G)
                    intent.putExtra("source", SafeIntent(activity.intent).getStringExtra("source"))
                    val width = activity.H
                    // The width and height extras are added as floats only when set, so the
                    // receiving activity may get neither.
                    if (width != null) {
                        intent.putExtra("TextureViewWidth", width.toFloat())
                    }
                    val height = activity.I
                    if (height != null) {
                        intent.putExtra("TextureViewHeight", height.toFloat())
                    }
                    // The result comes back to this activity's onActivityResult under request code
                    // 1002.
                    activity.startActivityForResult(intent, 1002)
                }
            }
            else -> (target as Dialog?)?.cancel()
        }
    }
}
