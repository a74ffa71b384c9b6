/*
 * Wraps a target object and an integer type code in a Runnable; run() picks a branch by the code,
 * casts the target to the type that branch expects and performs that single action. The branches
 * include handing a Lottie task's result to its success or failure listeners, resetting export
 * progress widgets, showing a loading view and showing toasts. Any code outside 0..7 treats the
 * target as a no-argument function and calls it. If the code and the target's type don't match,
 * run() throws ClassCastException.
 */
package androidx.media3.exoplayer.video.spherical

import android.content.Context
import android.view.View
import c0.LottieListener
import c0.LottieTask
import com.huawei.hms.audioeditor.ui.editor.export.AudioExportActivity
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor
import com.huawei.hms.videoeditor.sdk.c_2
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.AiHairFragment
import com.huawei.hms.videoeditorkit.sdkdemo.R
import gj.MostTextHolder
import toast.ToastUtils
import logging.Logger2
import app.videoclips.segment.ClipPositionTask
import v8.TimeFormatter
import ui.listener.ExportHolder
import java.text.NumberFormat
import java.util.Locale

class DeviceInfo(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> SphericalGLSurfaceView.a(target as SphericalGLSurfaceView)

            1 -> {
                val task = target as LottieTask<Any?>
                val result = task.result
                // A null result means there is nothing to deliver, so neither listener list is
                // touched.
                if (result != null) {
                    val value = result.value
                    // A non-null value counts as success; otherwise the result's exception goes to
                    // the failure listeners.
                    if (value != null) {
                        synchronized(task) {
                            // The listener list is copied while holding the task's lock, so
                            // callbacks iterate over a snapshot and a listener that changes the
                            // task's list does not disturb the loop.
                            ArrayList<LottieListener<Any?>>(task.successListeners).forEach { it.onResult(value) }
                        }
                    } else {
                        val exception = result.exception
                        synchronized(task) {
                            val list: List<LottieListener<Throwable>> = ArrayList(task.failureListeners)
                            // With no failure listener registered, the error is logged rather than
                            // lost silently.
                            if (list.isEmpty()) {
                                Logger2.warning("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                list.forEach { it.onResult(exception) }
                            }
                        }
                    }
                }
            }

            2 -> {
                val holder = target as ExportHolder
                val adapter: AudioExportActivity = holder.activity
                // Clears both flags, sets the time label to the formatted value of 0, and resets
                // the progress bar and the selection of A.
                adapter.O = false
                adapter.P = false
                adapter.y.text = TimeFormatter.format(0L)
                adapter.x.progress = 0
                adapter.A.isSelected = false
            }

            3 -> {
                val holder = target as AudioTextToSpeechPanelFragment.d
                val fragment = holder.`this$0`
                fragment.R_2.visibility = View.VISIBLE
                val loadingView = fragment.R_2
                // Checking t first means invalidate() is called only when the flag actually
                // changes from false to true.
                if (!loadingView.t) {
                    loadingView.t = true
                    loadingView.invalidate()
                }
                fragment.g0.visibility = View.VISIBLE
                fragment.Q.visibility = View.GONE
            }

            4 -> (target as c_2).c()

            5 -> {
                val task = target as ClipPositionTask
                ToastUtils.setTextRes(task.context, R.string.no_person_selected)
                ToastUtils.show()
            }

            6 -> {
                val fragment = target as AiHairFragment
                fragment.R_2.N()
                val editor: HuaweiVideoEditor = fragment.Q
                editor.A(editor.r().x)
            }

            7 -> {
                val holder = target as MostTextHolder
                val ctx: Context = holder.owner.w
                // The template is formatted with Locale.ROOT, but the number 50 it receives is
                // formatted with the default locale's NumberFormat, so its digits follow the
                // device locale.
                ToastUtils.setText(ctx, String.format(Locale.ROOT, ctx.getString(R.string.most_text), NumberFormat.getInstance().format(50L.toLong())))
                ToastUtils.show()
            }

            else -> (target as () -> Unit)()
        }
    }
}
