/*
 * Follows the same dispatch shape as EventRunnable: kind picks a UI or render action, and first
 * and second are cast to that action's types. Any kind not matched by 0 to 7 falls to the download
 * progress branch. The secondary constructor builds kind 5 with the file path as first and the
 * TimeLapseTask as second, which is how that branch reads them. A mismatched kind and argument
 * pair fails with ClassCastException at run time.
 */
package app.task

import android.graphics.SurfaceTexture
import android.os.Handler
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.render.LuaEffect
import app.effect.TextEffectGroup
import app.gl.render.RenderThread
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.ai.ViewFileActivity
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoFragment
import com.norbetro.srysbfq.util.download.DownloadStatus
import home.TimeLapseTask
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import stats.DecoderStats
import tasks.ListenerRegistry
import tasks.PlaybackEvents
import video.PlaybackListener

class UiRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    /**
     * Note the order: the path becomes first and the task becomes second.
     */
    constructor(task: TimeLapseTask, filePath: String) : this(5, filePath, task)

    override fun run() {
        when (kind) {
            0 -> {
                FragmentStrictMode.b(first as String, second as Violation)
            }
            1 -> {
                VideoRendererEventListener.EventDispatcher.i(
                    first as VideoRendererEventListener.EventDispatcher,
                    second as DecoderCounters
                )
            }
            2 -> {
                PlaybackEvents.invokeAll(first as CopyOnWriteArrayList<*>, second as ListenerRegistry.ListenerInvocation)
            }
            3 -> {
                (first as PlaybackListener.Dispatcher).run { (second as DecoderStats).run { listener.onEnabled(this) } }
            }
            4 -> {
                val fragment = first as SoundEffectPanelFragment
                val audio = second as MaterialsCutContent
                fragment.I.q(audio.v, audio.y,false)
            }
            5 -> {
                (second as TimeLapseTask).run {
                    val task = this
                    val filePath = first as String
                    activity.run {
                        // If the activity's x is non-null, its progress is reset to 0 and it is
                        // dismissed before ViewFileActivity opens the file.
                        x?.run {
                            setProgress(0)
                            dismiss()
                        }
                        ViewFileActivity.startActivity(this, filePath, true)
                        val mHandler = Handler(mainLooper)
                        // The follow-up for the task is posted on the main looper 100 ms after the
                        // viewer is started.
                        mHandler.postDelayed(androidx.core.widget.d_2(task, 3), 100)
                    }
                }
            }
            6 -> {
                // Either value may be null, and each non-null one is released on its own.
                val i = first as TextEffectGroup?
                val block = second as LuaEffect?
                i?.release()
                block?.release()
            }
            7 -> {
                val surfaceTexture = second as SurfaceTexture
                (first as RenderThread).run {
                    // Holding the render thread's lock makes the reference and the pending flag
                    // change together.
                    synchronized(this) {
                        val ref = this.surfaceTextureRef
                        // Only a new or different texture, compared by identity, replaces the weak
                        // reference and sets textureAttachPending; posting the same texture again
                        // changes nothing.
                        if (ref == null || ref.get() !== surfaceTexture) {
                            this.surfaceTextureRef = WeakReference<SurfaceTexture>(surfaceTexture)
                            this.textureAttachPending = true
                        }
                    }
                }
            }
            else -> {
                (first as AnalysisVideoFragment).run { (second as DownloadStatus).let { data ->
                    val dialog = loadingDialog
                    // Without a loading dialog nothing is updated; second must be a Progress, or
                    // the cast fails.
                    if (dialog != null) {
                        val state = (data as DownloadStatus.Progress).percent
                        // At 100 a fixed completion text replaces the counter; any other value,
                        // for example 42, shows as the dialog's message followed by 42%.
                        if (state == 100) {
                            dialog.textView?.run { text = "加载完成!~" }
                        } else {
                            dialog.textView?.run { text = "${dialog.message}：$state%" }
                        }
                    }
                } }
            }
        }
    }
}
