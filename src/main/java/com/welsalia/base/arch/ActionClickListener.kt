/*
 * Handles clicks for many editing screens. The action code given to the constructor picks one
 * branch in onClick, and that branch casts target to the single type it expects, so pairing a code
 * with the wrong target throws a ClassCastException at click time. Several branches read values
 * from the target, turn them into an editing action or view-model update, and then navigate back
 * to the audio edit menu or close the current screen. No state is kept between clicks. Any code
 * outside 0 to 15 treats target as a dialog to cancel.
 */
package com.welsalia.base.arch

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.analytics.m0_2

import com.welsalia.common.module.web.WebPageFragment
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView
import com.huawei.hms.audioeditor.ui.editor.export.AudioExportActivity
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioBalancePanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioFadeInOutPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVolumePanelFragment
import com.huawei.hms.videoeditor.sdk.lane.HVEEffectLane
import com.huawei.hms.videoeditor.ui.mediaeditor.aifun.fragment.AiFunFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverImageEditFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterAdjustPanelView
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.ExclusiveFilterPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GeneralSpeedFragment
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment
import action.SetBalanceAction
import action.SetFadeAction
import action.SetOrientationAction
import assetaction.SetVolumeAction
import balance.BalanceDefaults
import clipdialog.ClipDetailDialog
import clipdialog.ClipSelectDialog
import clipselect.ClipSelectListener
import debuglog.DebugLog
import editor.EditorManager
import event.report.EventInfo
import filter.FilterAdjustData
import logging.Logger
import report.EventReporter
import spatial.SpatialPosition
import text.StringBuilderUtil
import timeformat.TimeFormatter

import java.util.Arrays

import kotlin.math.abs

/**
 * target is held untyped and is only cast inside onClick, so a mismatch between target and action
 * shows up on the first click, not at construction.
 */
class ActionClickListener(@JvmField val target: Any?, @JvmField val action: Int) :
    View.OnClickListener {
    /**
     * The clicked view is never read; the branch depends only on action and target.
     */
    override fun onClick(view: View?) {
        when (action) {
            // Non-null cast: a null target throws here, unlike the nullable casts in other
            // branches.
            0 -> {
                (target as BaseActivity).onBackPressed()
            }
            1 -> {
                // The nullable cast lets a null target through to the check below, but any
                // non-null object that is not a WebPageFragment still throws.
                val fragment: Fragment? = target as WebPageFragment?
                if (fragment != null) {
                    val activity: Activity? = fragment.activity
                    // A detached fragment gives a null activity, and an activity already finishing
                    // is left alone; both cases only log.
                    if (activity != null && !activity.isFinishing) {
                        activity.setResult(0)
                        activity.finish()
                    } else {
                        Logger.instance.log("IntentUtils activity is null or is finishing")
                    }
                }
            }
            2 -> {
                val activity = target as AudioClipsActivity
                // The export screen opens only while the activity's S flag is set; otherwise the
                // click does nothing.
                if (activity.S) {
                    activity.startActivity(Intent(activity, AudioExportActivity::class.java))
                }
            }
            3 -> {
                val controlView = target as DefaultPlayControlView
                if (controlView.D) {
                    controlView.a()
                    val listener = controlView.n
                    if (listener != null) {
                        val position = controlView.F
                        val clip = (listener as com.huawei.hms.audioeditor.ui.editor.clip.a_2).a
                        clip.e.M = true
                        //后退 100 毫秒,最小为 0
                        var newPosition = position - 100L
                        // With F at 60 the result of -40 is clamped to 0; with F at 350 the new
                        // position is 250.
                        if (newPosition <= 0L) {
                            newPosition = 0L
                        }
                        // The same clamped position is written to the play view, its formatted
                        // time label and several view-model fields, so that they all show the same
                        // time.
                        val playView = clip.b
                        playView.F = newPosition
                        playView.v.text = TimeFormatter.formatTime(newPosition, true)
                        val viewModel = clip.e
                        viewModel.O.g(newPosition)
                        viewModel.T = newPosition
                        viewModel.x.postValue(newPosition)
                        viewModel.S.x(newPosition)
                        clip.c.i(false)
                    }
                }
            }
            4 -> {
                val target = target as AudioBalancePanelFragment
                val balanceModel = target.A
                val audioBalanceL = balanceModel.k()
                val audioBalanceR = balanceModel.k()
                val asset: HAEAsset? = balanceModel.t.v() as com.huawei.hms.audioeditor.sdk.asset.a_2?
                if (asset != null && asset.type == HAEAsset.HAEAssetType.AUDIO) {
                    val lane = balanceModel.t.i()
                    if (lane != null) {
                        val index = asset.w
                        // The asset's index must fall inside the lane's list before
                        // SetBalanceAction is built, so an out-of-range index silently skips the
                        // change.
                        if (index >= 0 && index < lane.e.size) {
                            val bandCount = BalanceDefaults.bandCount
                            if (10 == bandCount && 10 == bandCount) {
                                val paras = RequestParas()
                                val defaults = BalanceDefaults.defaultValues
                                // The flag is 1 when either channel differs from the defaults and
                                // 0 only when both match them exactly.
                                paras.a = if (!Arrays.equals(audioBalanceL, defaults) ||
                                    !Arrays.equals(audioBalanceR, defaults)
                                ) 1 else 0
                                // copyOf with length 10 pads a shorter array with zeros and cuts a
                                // longer one, so both channels always carry exactly 10 values.
                                paras.f = Arrays.copyOf(audioBalanceL, 10)
                                paras.g = Arrays.copyOf(audioBalanceR, 10)
                                SetBalanceAction(lane, index, paras).execute()
                            }
                        }
                    }
                }
                // The cleanup and navigation from here on run whether or not the balance action
                // was executed.
                if (target.B.u()) {
                    target.B.t("")
                }
                target.B.l()
                target.v.navigate(R.id.audioEditMenuFragment)
                target.t(target.B)
            }
            5 -> {
                val fragment = target as AudioFadeInOutPanelFragment
                StringBuilderUtil.newBuilder("FadeIn value is").append(fragment.J)
                    .append(".FadeOut value is ").append(fragment.K)
                val viewModel = fragment.I
                val fadeIn = fragment.J
                val fadeOut = fragment.K
                if (viewModel.v() != null) {
                    val lane = viewModel.i()
                    val index = viewModel.v().w
                    // A negative fade value or an index past the lane's list is reported as a
                    // failed FadeInOut result instead of being applied.
                    if (index < lane.e.size && fadeIn >= 0 && fadeOut >= 0) {
                        SetFadeAction(lane, index, fadeIn, fadeOut).execute()
                    } else {
                        EventReporter.reportResult("FadeInOut", false)
                    }
                }
                // Navigation back to the menu happens even when no fade was applied or the view
                // model had no asset.
                fragment.I.l()
                fragment.v.navigate(R.id.audioEditMenuFragment)
                fragment.t(fragment.I)
            }
            6 -> {
                val panel = target as AudioSpaceRenderPanelFragment
                val state = panel.G
                // With an empty selected type the click does nothing and the panel stays open.
                if (!TextUtils.isEmpty(state.selectedType())) {
                    var show = false
                    val orientationView = panel.A
                    if (orientationView != null) {
                        //按方位视图计算相对中心的空间坐标
                        val half = orientationView.G / 2.0f
                        val scale = orientationView.I
                        // For example, with G at 200 the centre is 100, so E at 150 and a scale of
                        // 0.02 give x = 1.0.
                        val x = (orientationView.E - half) * scale
                        val mode = orientationView.z
                        val y: Float
                        // Mode 1 takes y from this view's F and z from the linked view H; other
                        // modes swap the two sources, and a coordinate whose linked view is
                        // missing stays 0.
                        if (mode == 1) {
                            y = (half - orientationView.F) * scale
                        } else {
                            val linkedView = orientationView.H
                            y = if (linkedView == null) 0.0f else (half - linkedView.F) * scale
                        }
                        var z = 0.0f
                        if (mode == 1) {
                            val linkedView = orientationView.H
                            if (linkedView != null) {
                                z = (half - linkedView.F) * scale
                            }
                        } else {
                            z = (half - orientationView.F) * scale
                        }
                        var position: SpatialPosition? = null
                        // When all three coordinates are within 0.01 of zero, position stays null
                        // and null is passed to SetOrientationAction.
                        if (abs(x) > 0.01f || abs(y) > 0.01f || abs(z) > 0.01f) {
                            position = SpatialPosition(x, y, z)
                        }
                        val viewModel = panel.F
                        if (viewModel != null && viewModel.v().type == HAEAsset.HAEAssetType.AUDIO) {
                            val info = EventInfo()
                            info.param = "position"
                            info.value = "0"
                            EventReporter.reportEvent(info, "SpaceRender")
                            val lane = viewModel.i()
                            val index = viewModel.v().w
                            // show becomes true only when the action reports success; otherwise
                            // the panel stays open and only a failure is logged.
                            show = SetOrientationAction(lane, index, position).execute()
                        }
                    }
                    if (show) {
                        DebugLog.log("success \uff01")
                        panel.t(panel.F)
                        if (panel.F.u()) {
                            panel.F.t("")
                        }
                        panel.F.l()
                        panel.v.navigate(R.id.audioEditMenuFragment)
                    } else {
                        DebugLog.log("setOrientation Fail!")
                    }
                }
            }
            7 -> {
                val panel = target as AudioVolumePanelFragment
                val volume = panel.H
                val volumeValue = volume.toFloat()
                //音量值换算为倍数
                val ratio: Float = if (volume > 100) {
                    // Above 100 the value is divided by 20, so 150 gives 7.5; at or below 100 it
                    // is scaled by 0.01, so 100 gives 1.0 and 50 gives 0.5.
                    volumeValue / 20.0f
                } else {
                    volumeValue * 0.01f
                }
                if (panel.I) {
                    panel.J.setStreamVolume(3, volume, 12)
                } else {
                    val asset = panel.G.v()
                    if (asset != null && asset.type == HAEAsset.HAEAssetType.AUDIO &&
                        asset is com.huawei.hms.audioeditor.sdk.asset.a_2
                    ) {
                        // Ratios outside 0 to 10 skip the action, so a volume of 220 (ratio 11) is
                        // not applied, yet the asset's D value is still posted below.
                        if (!(ratio < 0.0f) && !(ratio > 10.0f)) {
                            SetVolumeAction(asset, ratio).execute()
                        }
                        panel.G.w.postValue(asset.D)
                    }
                }
                // The view model is passed to t only when both y and x are present; navigation
                // happens either way.
                if (panel.y != null && panel.x != null) {
                    panel.t(panel.G)
                }
                panel.v.navigate(R.id.audioEditMenuFragment)
            }
            8 -> {
                (target as AiFunFragment).w.onBackPressed()
            }
            9 -> {
                com.huawei.hms.videoeditor.ui.mediaeditor.cover.a_2(target as CoverImageEditFragment).start()
            }
            10 -> { //恢复默认
                val adjustView = target as FilterAdjustPanelView
                // The twelve adjustment fields are zeroed first, because the calls below read them
                // back to rebuild the effect and the stored data.
                adjustView.Q = 0.0f
                adjustView.R_2 = 0.0f
                adjustView.S = 0.0f
                adjustView.T = 0.0f
                adjustView.U = 0.0f
                adjustView.V = 0.0f
                adjustView.W = 0.0f
                adjustView.X = 0.0f
                adjustView.Y = 0.0f
                adjustView.Z = 0.0f
                adjustView.f0 = 0.0f
                adjustView.g0 = 0.0f
                val map = adjustView.P
                if (map != null) {
                    // Only the entry under key 0 is read; if it is missing, the fields are still
                    // zeroed but nothing is re-applied or stored.
                    val data = map.get(0) as FilterAdjustData?
                    if (data != null) {
                        // Any nonzero value in the first group sets progress to 50, and any
                        // nonzero value in the second group then sets it to 0, so when both groups
                        // are nonzero the final progress is 0.
                        if (data.brightness != 0.0f || data.contrast != 0.0f || data.saturation != 0.0f ||
                            data.hue != 0.0f || data.temperature != 0.0f || data.tint != 0.0f ||
                            data.exposure != 0.0f
                        ) {
                            adjustView.D.setProgress(50)
                        }
                        if (data.sharpness != 0.0f || data.vignette != 0.0f || data.grain != 0.0f ||
                            data.fade != 0.0f || data.highlight != 0.0f
                        ) {
                            adjustView.D.setProgress(0)
                        }
                        val effect = data.effect
                        // The effect is re-applied with the just-zeroed values so that it matches
                        // the reset fields.
                        adjustView.H(
                            effect, effect.f(), effect.p(), adjustView.Q, adjustView.R_2, adjustView.S,
                            adjustView.T, adjustView.U, adjustView.V, adjustView.W, adjustView.X,
                            adjustView.Y, adjustView.Z, adjustView.f0, adjustView.g0
                        )
                        val resetData = FilterAdjustData(
                            adjustView.J, adjustView.K, adjustView.L, effect, adjustView.M, adjustView.N,
                            adjustView.Q, adjustView.R_2, adjustView.S, adjustView.T, adjustView.U,
                            adjustView.V, adjustView.W, adjustView.X, adjustView.Y, adjustView.Z,
                            adjustView.f0, adjustView.g0
                        )
                        // Keys 0 and 1 then refer to the same data instance.
                        map.put(0, resetData)
                        map.put(1, resetData)
                    }
                }
            }
            11 -> { //重置
                val fragment = target as ExclusiveFilterPanelFragment
                fragment.D.isSelected = true
                fragment.E.isSelected = false
                // -1 marks no selection; the previous index is refreshed so that its row redraws
                // as unselected.
                val selected = fragment.I.A
                fragment.I.A = -1
                if (selected != -1) {
                    fragment.I.notifyItemChanged(selected)
                }
                val effect = fragment.L.r()
                fragment.N = effect
                if (effect != null) {
                    val manager = EditorManager.Holder.instance
                    val timeLine = manager.getTimeLine()
                    val editor = manager.getEditor()
                    // The lane change and editor refresh need both an editor and a timeline, but
                    // J(100, false) below still runs when either is missing.
                    if (editor != null && timeLine != null) {
                        val lane: HVEEffectLane? = timeLine.a(effect.A)
                        if (lane != null) {
                            lane.g(effect.z)
                            editor.A(timeLine.x)
                        }
                    }
                    fragment.J(100, false)
                    if (fragment.Q != null) {
                        val currentTimeLine = fragment.R_2
                        if (currentTimeLine != null) {
                            fragment.Q.y(currentTimeLine.x)
                        }
                    }
                }
            }
            12 -> {
                val fragment = target as CanvasBackgroundFragment
                // The whole reset is skipped while the adapter L is null.
                if (fragment.L != null) {
                    fragment.z0 = false
                    fragment.J()
                    fragment.v0 = 0
                    fragment.I()
                    val selectView = fragment.r0
                    // The selected state is toggled, so repeated clicks alternate it rather than
                    // always setting it.
                    selectView.isSelected = !selectView.isSelected
                    fragment.I.visibility = 0
                    fragment.t0.visibility = 4
                    fragment.t0.setAnchorProgress(0)
                    fragment.K()
                    val adapter = fragment.L
                    val selected = adapter.C
                    adapter.C = -1
                    if (selected != -1) {
                        adapter.notifyItemChanged(selected)
                    }
                    fragment.C.z.postValue("")
                    fragment.D.n(null, false)
                }
            }
            13 -> {
                (target as GeneralSpeedFragment).K()
            }
            14 -> {
                val fragment = target as VideoModulePickFragment
                if (fragment.I != 1) {
                    fragment.L(1)
                    fragment.I = 1
                    fragment.J()
                }
            }
            15 -> {
                val dialog = target as ClipSelectDialog
                val listener = dialog.listener
                if (listener != null) {
                    val item = dialog.item
                    val fragment = (listener as ClipSelectListener).fragment
                    // The detail dialog is shown only when the fragment's w is non-null, and its
                    // callback is attached after show().
                    if (fragment.w != null) {
                        val detailDialog = ClipDetailDialog(fragment.w, item)
                        detailDialog.show()
                        detailDialog.callback = m0_2(fragment, item)
                    }
                }
                // The selection dialog is dismissed in every case, even with no listener.
                dialog.dismiss()
            }
            else -> {
                // A null target is ignored, but a non-null target that is not a Dialog throws on
                // this cast.
                val alertDialog = target as Dialog?
                if (alertDialog != null) {
                    alertDialog.cancel()
                }
            }
        }
    }
}
