/*
 * Routes clicks from many screens through one View.OnClickListener: the integer type picks a
 * branch, and that branch casts the untyped target any to a specific fragment, activity or dialog
 * and changes that object's state. The listener keeps no state of its own. Every branch casts at
 * click time, so a target that does not match its type code fails with ClassCastException only
 * when the view is clicked, not when the listener is built.
 */
package com.welsalia.base.arch

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import clip.ClipSelectListener
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.editor.export.fragments.AudioExportShareFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVolumeSpeedPanelFragment
import com.huawei.hms.videoeditor.fragment.ClipFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorCutoutFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.TrailerFragment
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity
import com.huawei.hms.videoeditor.ui.mediapick.fragment.GalleryFragment
import dialog.ClipSelectDialog
import log.LogUtil
import app.render4.TimedEntry
import report.EventReporter
import tempo.TempoPitchTask
import toast.ToastBuilder

/**
 * Shared click listener; [type] selects which action runs on [any].
 */
class ActionClickListener2(val any: Any?, val type: Int) : View.OnClickListener {

    /**
     * The clicked view is never read; the outcome depends only on type and the object held in any.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (any as BaseFragment).onActionClick()
            }
            1 -> {
                (any as AudioExportShareFragment).n.finish()
            }
            2 -> {
                val fragment = any as AudioMaterialPanelFragment
                // The visibility of O and P is switched before the calls that follow, and
                // "sound_section" is passed as the key to K.j.
                fragment.O.visibility = View.GONE
                fragment.P.visibility = View.VISIBLE
                fragment.F.b()
                fragment.K.j("sound_section")
            }
            3 -> {
                val fragment = any as AudioTextToSpeechPanelFragment
                // The input is cleared and the screen moves to the audio edit menu before E()
                // runs.
                fragment.E.setText("")
                fragment.v.navigate(R.id.audioEditMenuFragment)
                fragment.E()
            }
            4 -> {
                val fragment = any as AudioVolumeSpeedPanelFragment
                val speed = fragment.I
                val pitch = fragment.J
                val viewModel = fragment.H
                val asset = viewModel.v()
                val result: Boolean
                // A null or non-audio asset gives false straight away, without the invalid-param
                // log or the report that an out-of-range value triggers.
                if (asset != null && asset.type == HAEAsset.HAEAssetType.AUDIO) {
                    val lane = viewModel.i()
                    val index = viewModel.v().w
                    // Speed must be within 0.5 to 10 and pitch within 0.1 to 5, and the index must
                    // fall inside lane.e. For example, speed 1.0 with pitch 6.0 fails, so it is
                    // logged, reported as false, and a toast is shown below.
                    if (index < lane.e.size && index >= 0 && !(speed < 0.5f) && !(speed > 10.0f) && !(pitch < 0.1f) && !(pitch > 5.0f)) {
                        result = TempoPitchTask(lane, index, speed, pitch).execute()
                    } else {
                        LogUtil.e("changeAssetSpeed invalid param: $index")
                        EventReporter.report("TempoPitch", false)
                        result = false
                    }
                } else {
                    result = false
                }
                LogUtil.i("set voice speed and tone \uff1a$result")
                if (result) {
                    fragment.H.l()
                } else {
                    val context = fragment.n
                    ToastBuilder.make(context, 0, context.getString(R.string.set_seeped_fail)).show()
                }
                // Both the success path and the failure path then run t(H) and return to the audio
                // edit menu.
                fragment.t(fragment.H)
                fragment.v.navigate(R.id.audioEditMenuFragment)
            }
            5 -> {
                val fragment = any as ClipFragment
                // In select mode a click clears the selection and deselects the delete and
                // select-all views. Outside select mode it switches to normal mode.
                if (fragment.adapter.selectMode) {
                    fragment.resetSelectionState()
                    fragment.deleteView.isSelected = false
                    fragment.selectAllView.isSelected = false
                } else {
                    fragment.showNormalMode()
                }
            }
            6 -> {
                //抠像初始化
                val fragment = any as ColorCutoutFragment
                fragment.I.progress = 0
                fragment.F.i()
                fragment.F.i()
                fragment.F.t.postValue(false)
                val model = fragment.F
                val asset = fragment.J
                val liveData = model.u
                if (asset != null) {
                    liveData.value
                }
                // The asset is posted even when it is null, so observers of u can receive null.
                liveData.postValue(asset)
            }
            7 -> {
                val fragment = any as MaskEffectFragment
                fragment.P.contentDescription = fragment.getString(com.huawei.hms.videoeditorkit.sdkdemo.R.string.no_filter)

                fragment.P.isSelected = true
                if (fragment.P.isSelected) {
                    // The old value of C.A is kept before it is reset to -1, so only that row is
                    // redrawn. For example, if A was 3, item 3 is refreshed, and nothing is
                    // refreshed if A was already -1.
                    val previousPosition = fragment.C.A
                    fragment.C.A = -1
                    if (previousPosition != -1) {
                        fragment.C.notifyItemChanged(previousPosition)
                    }
                    fragment.S = null
                    fragment.D.l(null)
                    fragment.D.v.postValue(null)
                    fragment.D.k()
                }
            }
            8 -> {
                val fragment = any as TrailerFragment
                // The keyboard is hidden using the decor view's window token, but only when w is
                // not null.
                val activity = fragment.w
                if (activity != null) {
                    val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(fragment.w.window.decorView.windowToken, 0)
                }
            }
            9 -> {
                val activity = any as MediaPickActivity
                // When m0 is already 0 the click does nothing. Otherwise y(0) runs first and then
                // w().
                if (activity.m0 != 0) {
                    activity.y(0)
                    activity.w()
                }
            }
            10 -> {
                val fragment = any as GalleryFragment
                if (fragment.J != 1) {
                    if (fragment.L == 1) {
                        fragment.I(0)
                    } else {
                        fragment.I(1)
                    }
                    fragment.H()
                }
            }
            11 -> {
                val dialog = any as ClipSelectDialog
                val listener = dialog.mDialogCreateListener
                if (listener != null) {
                    val clipListener = listener as ClipSelectListener
                    // Exactly one entry, the one at the listener's position, goes into the list
                    // that is passed to J. An empty or null K, or a position outside its range,
                    // skips this step.
                    val selectClipList = ArrayList<TimedEntry>()
                    val clipFragment = clipListener.fragment
                    val clips = clipFragment.K
                    if (clips != null && !clips.isEmpty()) {
                        val size = clipFragment.K.size
                        val position = clipListener.position
                        if (position < size && position >= 0) {
                            selectClipList.add(clipFragment.K[position] as TimedEntry)
                            clipFragment.J(selectClipList)
                        }
                    }
                }
                // The dialog is dismissed in every case, even when nothing was selected or no
                // listener was set.
                dialog.dismiss()
            }
            else -> {
                // Any other type code cancels the target as a Dialog, and a null target is
                // ignored.
                val dialog = any as Dialog?
                dialog?.cancel()
            }
        }
    }
}
