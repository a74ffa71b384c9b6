/*
 * Runs one of several UI and cleanup actions as a Runnable, chosen by the slot given together with
 * the receiver at construction. run casts the receiver to the type that slot expects, so a
 * mismatched pair throws ClassCastException. The actions include releasing a DRM session, stopping
 * an export handler thread, showing the soft keyboard or a blocking progress dialog, posting
 * cover-frame work, and reading the clipboard for a video URL.
 */
package ui.runnable

import android.app.Activity
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import androidx.media3.exoplayer.analytics.z_2
import com.google.android.exoplayer2.drm.DefaultDrmSession
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.HairDyeingFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverTrackView
import com.huawei.hms.videoeditorkit.sdkdemo.R
import com.norbetro.srysbfq.module.water_mark.WaterMarkFragment
import app.trackview.BaseTrackView
import audio2.AudioDecodeEngine
import render2.ExportPipeline
import dialog.ProgressDialog
import dialog.InputFocusHolder
import clipboard.ClipboardHelper
import app.util6.LogUtils
import logging.LogHolder

class UiActionRunnable(val _recv: Any, val slot: Int) : Runnable {
    override fun run() {
        when (slot) {
            0 -> (_recv as DefaultDrmSession).release(null)
            1 -> (_recv as BaseTrackView).invalidate()
            2 -> { val _t = _recv as AudioDecodeEngine; _t.initSampleInfo(_t.decodeThread.mediaFormat) }
            // The thread is stopped under lock. quitSafely lets already-due messages finish, join
            // waits for the thread to end, and the field is then cleared, so a second run finds
            // null and does nothing.
            3 -> { val _t = _recv as ExportPipeline; val tag = _t.tag
        LogUtils.logWarning("release")
        synchronized(_t.lock) {
            if (_t.handlerThread != null) {
                _t.handlerThread?.quitSafely()
                try {
                    _t.handlerThread?.join()
                } catch (e: InterruptedException) {
                    // An interrupt only logs, and the field is still cleared afterwards.
                    LogUtils.logInfo("release  InterruptedException")
                }
                _t.handlerThread = null
            }

        } }
            4 -> { val _t = _recv as InputFocusHolder; val activity: Activity? = _t.activity
        if (activity != null) {
            _t.inputView.isFocusable = true
            _t.inputView.isFocusableInTouchMode = true
            _t.inputView.requestFocus()
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE, and SHOW_IMPLICIT
            // requests the keyboard without forcing it.
            val imm: InputMethodManager = activity.getSystemService("input_method") as InputMethodManager
            imm.toggleSoftInputFromWindow(_t.inputView.windowToken, InputMethodManager.SHOW_IMPLICIT, 0)
        } }
            5 -> { val _t = _recv as HairDyeingFragment; _t.H = ProgressDialog(_t.w, z_2(_t))
        _t.H.setLoadingText(_t.getString(R.string.intelligent_processing))
        // The dialog can be closed neither by an outside touch nor by back, so it stays up until
        // code dismisses it.
        _t.H.setCanceledOnTouchOutside(false)
        _t.H.setCancelable(false)
        _t.H.show() }
            6 -> { val _t = _recv as CoverTrackView; if (_t.z) {
            val frames = _t.w
            // J is posted only when z is set and there is either exactly one frame or C*10 is at
            // most the frame count; for example, C=3 needs at least 30 frames.
            if (frames.size == 1 || _t.C * 10 <= frames.size) {
                val handler: Handler? = _t.H
                if (handler != null) {
                    handler.post(_t.J)
                }
            }
        } }
            else -> { val _t = _recv as WaterMarkFragment; _t.clipBoardMsg = ClipboardHelper.getClipboardText(_t.requireActivity())
        if (ClipboardHelper.isNotEmpty(_t.clipBoardMsg)) {
            if (ClipboardHelper.isNotEmpty(ClipboardHelper.getVideoUrl(_t.clipBoardMsg))) {
                val videoUrl: String = ClipboardHelper.getVideoUrl(_t.clipBoardMsg)
                LogHolder.logger.log("videoUrl=>" + videoUrl)
            }
        } }
        }
    }
}
