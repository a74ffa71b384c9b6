/*
 * Routes clicks from many editor screens through one View.OnClickListener: the integer kind given
 * at construction picks a branch, and that branch casts target to the matching screen type. Each
 * branch reads and writes that screen's fields directly, so kind and target must agree. A mismatch
 * throws ClassCastException at click time, not at construction. Kind 1, and any kind outside 0 to
 * 11, hand off to private helpers: one starts or finishes an audio recording, the other toggles
 * playback of the exported preview. The handler keeps no state of its own beyond target and kind.
 */
package com.welsalia.base.arch

import android.content.Intent
import android.media.AudioRecord
import android.text.TextUtils
import androidx.media3.common.b0_2
import app.util5.ElneTroPreferences
import app.util5.BackgroundRunner
import color.ColorValue
import config.ReportSwitch
import dialog.ExclusiveFilterDialog
import editor.EditorManager
import event.report.Event10006Info
import log.LogUtil
import prefs.SeparationPrefs
import report.ReportEvent
import app.ui.click.RecordingWaveRunnable
import toast.ToastUtils
import util.Analytics
import com.huawei.hms.audioeditor.sdk.bean.SeparationBean
import com.huawei.hms.audioeditor.sdk.engine.audio.HmcAudioEncoder
import com.huawei.hms.audioeditor.sdk.util.FileUtil
import com.huawei.hms.audioeditor.ui.R
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.BaseSeparationPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.ExclusiveFilterPanelFragment.b
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorPickerFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ObjectFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransparencyPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiInfo
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportSuccessFragment
import java.util.regex.Pattern

// Shared click listener; kind selects which screen's handler runs on target.
class ClickHandler(
    val target: Any,
    val kind: Int,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> {
                // A bare cast statement smart-casts target for the rest of the branch, which lets
                // the following lines use the screen's members without further casts.
                target as BaseVMFragment<*>
                target.viewModel.retry()
            }
            1 -> {
                target as AudioRecorderPanelFragment
                onClickImpl1(target, v)
            }
            2 -> {
                target as AudioTextToSpeechPanelFragment
                // When M holds -1, only the select_ai_style toast is shown and nothing below runs.
                if (target.M == -1) {
                    val str = target.resources.getString(com.huawei.hms.audioeditor.ui.R.string.select_ai_style)
                    val toastBuilder = ToastUtils.makeText(target.activity, str)
                    toastBuilder.show()
                } else {
                    target.I = false
                    target.J = false
                    val v1 = target.K
                    // Any engine already in K is stopped before a new speak request is issued.
                    if (v1 != null) v1.stop()
                    val speakerName = target.D()
                    target.C(speakerName)
                    val text = target.E.text
                    val content = text.toString()
                    // Only non-empty text is sent for synthesis; empty text falls through to the
                    // text_to_speech_toast_1 warning.
                    if (!TextUtils.isEmpty(content)) {
                        // getInstance is called only for its side effect and its result is not
                        // kept; the static saveElneTro then stores true for this context.
                        ElneTroPreferences.getInstance()
                        ElneTroPreferences.saveElneTro(target.context, true)
                        // The text is stored in L under the id returned by speak. Meanwhile the
                        // convert button shows the converting string and is disabled, and g0 is
                        // made visible (0 is View.VISIBLE).
                        val taskId = target.K.speak(target.O, content)
                        val convertingText = target.resources.getString(com.huawei.hms.audioeditor.ui.R.string.converting)
                        target.Q.setText(convertingText)
                        val convertButton = target.Q
                        convertButton.isEnabled = false
                        val imageView = target.g0
                        imageView.visibility = 0
                        val pendingTexts = target.L
                        pendingTexts.put(taskId, content)
                    } else {
                        val text1 = target.context!!.resources.getString(com.huawei.hms.audioeditor.ui.R.string.text_to_speech_toast_1)
                        val toastBuilder1 = ToastUtils.makeTypedText(target.context, 0, text1)
                        toastBuilder1.show()
                    }
                }
            }
            3 -> {
                target as BaseSeparationPanelFragment
                val view = v
                val viewId = view.id
                // begin_extract only acts when H is non-empty; with a null or empty H the click
                // does nothing.
                if (viewId == com.huawei.hms.audioeditor.ui.R.id.begin_extract) {
                    val list = target.H
                    if (list != null && !list.isEmpty()) {
                        SeparationPrefs.getInstance()
                        val context = target.context
                        // Reads the SEPARATION_TOO_LONG flag from the private reminder_sp
                        // preferences, defaulting to true. Only when it is true is getAudioInfo
                        // called on N, and its result is not used. C() runs either way.
                        val remind = context!!.getSharedPreferences("reminder_sp", 0).getBoolean("SEPARATION_TOO_LONG", true)
                        if (remind) {
                            HmcAudioEncoder.getAudioInfo(target.N)
                        }
                        target.C()
                    }
                } else {
                    val view1 = v
                    val viewId1 = view1.id
                    if (viewId1 == com.huawei.hms.audioeditor.ui.R.id.cancel_extract) {
                        // Cancelling does anything only while J holds a task; otherwise the click
                        // is ignored.
                        val transferTask = target.J
                        if (transferTask != null) {
                            transferTask.cancel()
                            val s = target.L
                            val list1 = s
                            for (separationBean in list1 as MutableList<SeparationBean>) {
                                // Statuses 1 and 3 fall back to 0, and every bean not at status 2
                                // is unchecked. For example, beans with statuses [1, 2, 3] end as
                                // [0, 2, 0], and only the middle one can stay checked.
                                if (separationBean.getStatus() == 1 || separationBean.getStatus() == 3) {
                                    separationBean.setStatus(0)
                                }
                                if (separationBean.getStatus() != 2) {
                                    separationBean.setChecked(false)
                                }
                            }
                            val list2 = target.H
                            // Clearing H means a later begin_extract click does nothing until H is
                            // filled again.
                            list2.clear()
                            val flag1 = target.N
                            target.B(flag1)
                            val adapter = target.K
                            if (adapter != null) adapter.notifyDataSetChanged()
                            target.D()
                            target.E()
                        }
                    }
                }
            }
            4 -> {
                target as ExclusiveFilterDialog
                val listener = target.listener
                if (listener != null) {
                    // The listener is cast to b, whose this$0 is the enclosing fragment. That
                    // fragment starts CreateFilterActivity with filterType "clone" under request
                    // code 100.
                    val listener1 = listener as b
                    val outerFragment = listener1.`this$0`
                    val intent = Intent(outerFragment.w, CreateFilterActivity::class.java)
                    intent.putExtra("filterType", "clone")
                    outerFragment.startActivityForResult(intent, 100)
                }
                // The dialog is dismissed whether or not a listener was set.
                target.dismiss()
            }
            5 -> {
                target as EffectPanelFragment
                val effectEditFragment = target.v
                // Back is pressed only when both v and B are non-null.
                if (effectEditFragment != null) {
                    val xKeyframeLineView = target.B
                    if (xKeyframeLineView != null) {
                        val it = target.w
                        it.onBackPressed()
                    }
                }
            }
            6 -> {
                target as FilterPanelFragment
                // The editor singleton is reset before leaving the filter panel.
                EditorManager.Holder.INSTANCE.reset()
                val it = target.w
                it.onBackPressed()
            }
            7 -> {
                target as CreateFilterActivity
                val blocked = target.i0
                // The P/T selection switches only while i0 is false; when i0 is true the click
                // changes nothing.
                if (!blocked) {
                    val p = target.P
                    p.isSelected = true
                    val p2 = target.T
                    p2.isSelected = false
                }
            }
            8 -> {
                target as ColorPickerFragment
                val colorPickerFragment = target
                // Nothing is applied without a listener in B, but the picker is still dismissed
                // below.
                val listener = colorPickerFragment.B
                if (listener != null) {
                    val x = target.x
                    val y = target.y
                    val z = target.z
                    val rotation = target.A
                    val listener1 = listener as b0_2
                    val colorPickerFragment1 = listener1.t
                    val backgroundFragment = colorPickerFragment1 as CanvasBackgroundFragment
                    val k = backgroundFragment.E
                    // The picked color int x becomes the canvas background of E.
                    k.setBackgroundColor(x)
                    val green = android.graphics.Color.red(x)
                    val blue = android.graphics.Color.green(x)
                    val alpha = android.graphics.Color.blue(x)
                    val alpha1 = android.graphics.Color.alpha(x)
                    // ColorValue receives Color.red, green, blue and alpha of x, in that order.
                    // For example, 0x80FF0000 gives (255, 0, 0, 128).
                    val s = ColorValue(green, blue, alpha, alpha1)
                    backgroundFragment.P = s
                    val paletteItemAdapter = backgroundFragment.D
                    val p2 = backgroundFragment.P
                    val str = backgroundFragment.p0
                    // The palette adapter gets the new ColorValue together with p0.
                    paletteItemAdapter.n(p2, str)
                    // The picker's y, z and A are copied into w0, x0 and y0 on the background
                    // fragment.
                    backgroundFragment.w0 = y
                    backgroundFragment.x0 = z
                    backgroundFragment.y0 = rotation
                }
                target.dismiss()
            }
            9 -> {
                target as GraffitiFragment
                val graffitiView = target.D
                // A SAVE GraffitiInfo is passed to D only when D exists; back is pressed in both
                // cases.
                if (graffitiView != null) {
                    val graffitiInfo = GraffitiInfo()
                    val saveType = GraffitiInfo.TYPE.SAVE
                    graffitiInfo.e = saveType
                    target.D.G(graffitiInfo)
                }
                val it = target.w
                it.onBackPressed()
            }
            10 -> {
                target as ObjectFragment
                val effect = target.K
                if (effect != null) {
                    // Only a true result from H(effect, -1) resets the adapter's t to -1,
                    // refreshes the list and makes J visible.
                    val flag2 = target.H(effect, -1)
                    val flag3 = flag2
                    if (flag3) {
                        val objectAdapter = target.F
                        objectAdapter.t = -1
                        objectAdapter.notifyDataSetChanged()
                        val launchCutoutLayout = target.J
                        launchCutoutLayout.visibility = 0
                    }
                }
            }
            11 -> {
                target as TransparencyPanelFragment
                val it = target.w
                it.onBackPressed()
            }
            else -> {
                // Any kind outside 0 to 11, negative values included, lands here and must come
                // with an ExportSuccessFragment.
                target as ExportSuccessFragment
                onClickImpl12(target, v)
            }
        }
    }

    /**
     * Handles the iv_start_recorder and iv_recorder_sure ids; any other view id does nothing.
     */
    private fun onClickImpl1(fragment: AudioRecorderPanelFragment, v: android.view.View) {
        if (v.id == com.huawei.hms.audioeditor.ui.R.id.iv_start_recorder) {
            // If Q is set, H() runs and returns; otherwise, if N is set, the start click is
            // ignored.
            if (fragment.Q) {
                fragment.H()
                return
            }
            if (fragment.N) {
                return
            }
            // When FileUtil.i returns true for the context, the no_memory toast is shown instead
            // of starting.
            if (!FileUtil.i(fragment.context)) {
                fragment.D(false)
                // Hides B and C (8 is View.GONE) while the recording runs.
                fragment.B.visibility = 8
                fragment.C.visibility = 8
                fragment.H.B = true
                fragment.I.n.setValue(true)
                val recorder = fragment.J
                // The file name is the current millis plus ".pcm", so a millis value of 1234 gives
                // 1234.pcm under saveDir.
                recorder.fileName = System.currentTimeMillis().toString() + ".pcm"
                recorder.outputFile = FileUtil.d(recorder.saveDir + recorder.fileName)
                val audioRecorder = fragment.J
                // Recreate the AudioRecord when the previous one is uninitialized
                if (audioRecorder.audioRecord.state == 0) {
                    audioRecorder.audioRecord = AudioRecord(1, 44100, 12, 2, audioRecorder.bufferSize)
                }
                // Stop any recording thread still running before starting a new one
                try {
                    // isRecording is cleared first. If the old thread is still RUNNABLE, the
                    // handler waits 500 ms and then interrupts it. The finally block always nulls
                    // recordThread, so a fresh Thread is created below.
                    audioRecorder.isRecording = false
                    val thread = audioRecorder.recordThread
                    if (thread != null && Thread.State.RUNNABLE == thread.state) {
                        try {
                            Thread.sleep(500L)
                            audioRecorder.recordThread.interrupt()
                        } catch (e: Exception) {
                            audioRecorder.recordThread = null
                        }
                    }
                    audioRecorder.recordThread = null
                } catch (e: Exception) {
                    LogUtil.logInfo(e.toString())
                } finally {
                    audioRecorder.recordThread = null
                }
                // The flag is set before start so it is already true when the new thread begins.
                audioRecorder.isRecording = true
                val recordThread = Thread(audioRecorder)
                audioRecorder.recordThread = recordThread
                recordThread.start()
                // The button switches to the stop icon and the label to click_stop.
                fragment.D.setBackgroundResource(com.huawei.hms.audioeditor.ui.R.drawable.ic_icon_recorder_stop)
                val f = fragment.F
                f.setText(com.huawei.hms.audioeditor.ui.R.string.click_stop)
                return
            }
            val context = fragment.context
            val charSequence = fragment.resources.getText(com.huawei.hms.audioeditor.ui.R.string.no_memory)
            ToastUtils.makeText(context, charSequence).show()
            return
        }
        if (v.id == com.huawei.hms.audioeditor.ui.R.id.iv_recorder_sure) {
            val recorded = fragment.N
            // When N is set, K is cancelled and a RecordingWaveRunnable is posted on B after 100
            // ms.
            if (recorded) {
                val helper = fragment.K
                if (helper != null) helper.cancel()
                val recordingWaveRunnable = RecordingWaveRunnable(fragment)
                fragment.B.postDelayed(recordingWaveRunnable, 100L)
            }
            val recording = fragment.Q
            // While Q is still set, only the click_warn_recording toast is shown and nothing is
            // saved or navigated.
            if (!recording) {
                val str = fragment.M
                val pathEmpty = TextUtils.isEmpty(str)
                if (pathEmpty) {
                    LogUtil.logInfo("audio not exist!")
                } else {
                    // The last "/" segment is the file name, so "/a/b/c.pcm" gives "c.pcm".
                    // Pattern.split drops trailing empty strings, so "/a/b/" gives "b".
                    val parts = Pattern.compile("\\/").split(fragment.M)
                    val fileName = Pattern.compile("\\/").split(fragment.M)[parts.size - 1]
                    Analytics.newBuilder("addRecorderAudio:").append(fragment.M)
                    val route = fragment.L
                    val path = fragment.M
                    val noiseReduction = fragment.R_2
                    // The file name, full path and R_2 are handed to L.q.
                    route.q(fileName, path, noiseReduction)
                    val metadata = Event10006Info()
                    metadata.noiseReduction = fragment.R_2
                    // The report is built and run in the background only when
                    // ReportSwitch.disabled is false. Its times and result come from a newly
                    // created Event10006Info.
                    if (!ReportSwitch.disabled) {
                        val reportEvent = ReportEvent()
                        reportEvent.startTime = metadata.startTime
                        reportEvent.endTime = metadata.endTime
                        reportEvent.noiseReduction = metadata.noiseReduction
                        reportEvent.apiName = "AudioRecorderManager.stopAudio"
                        reportEvent.errorCode = 0
                        reportEvent.setResult(metadata.getResult())
                        reportEvent.moduleName = "Recording"
                        reportEvent.category = "base"
                        BackgroundRunner.instance.runInBackground(reportEvent)
                    }
                    val requiredContext = fragment.requireContext()
                    FileUtil.j(requiredContext, fragment.M)
                }
                // Navigation to audioEditMenuFragment happens even when M is empty and nothing was
                // added.
                fragment.v.navigate(R.id.audioEditMenuFragment)
            } else {
                val context = fragment.context
                val warningWithType =
                    ToastUtils.makeTypedText(context,
                        0,
                        context!!.resources.getString(com.huawei.hms.audioeditor.ui.R.string.click_warn_recording))
                warningWithType.show()
            }
        }
    }

    /**
     * Toggles preview playback; nothing happens when the view model's v is null.
     */
    private fun onClickImpl12(fragment: ExportSuccessFragment, v: android.view.View) {
        val exportPreviewViewModel = fragment.F
        val huaweiVideoEditor = exportPreviewViewModel.v
        if (huaweiVideoEditor != null) {
            // When w is true, v() runs and i(false) is called; otherwise playback resumes from the
            // line returned by r().
            val playing = exportPreviewViewModel.w
            if (playing) {
                if (huaweiVideoEditor != null) {
                    huaweiVideoEditor.v()
                    exportPreviewViewModel.i(false)
                }
            } else {
                val line = huaweiVideoEditor.r()
                if (line != null) {
                    val stopTime = line.x
                    val endTime = line.w
                    val trimIn = line.v
                    // duration is w minus v, and remaining is duration minus x. For example, with
                    // w=5000 and v=1000, duration is 4000; x=3995 leaves 5, so playback starts at
                    // 0, while x=2000 starts at 2000.
                    val duration = endTime - trimIn
                    val remaining = duration - stopTime
                    // Restart from the beginning when playback is within 10 of the end
                    var startTime = stopTime
                    if (remaining < 10L) {
                        startTime = 0L
                    }
                    // The computed start and duration are handed to v.w, and i(true) is called; a
                    // null line skips both.
                    exportPreviewViewModel.v.w(startTime, duration)
                    exportPreviewViewModel.i(true)
                }
            }
        }
    }
}
