/*
 * Runs one of several deferred actions picked by kind, casting first and second to the types that
 * action needs. A caller must pair each kind with matching argument types, or run throws
 * ClassCastException. Kinds 0 to 7 have their own branches, and any other value falls to the
 * AnalysisVideoFragment branch.
 */
package app.task

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import app.util2.Effect
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.a_2
import com.google.common.util.concurrent.m_2
import com.google.common.util.concurrent.q_2
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialPanelFragment
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment
import com.huawei.hms.videoeditorkit.sdkdemo.R
import com.norbetro.srysbfq.db.entity.WMFileEntity
import com.norbetro.srysbfq.module.water_mark.analysis_video.AnalysisVideoFragment
import stats.DecoderStats
import tasks.PendingMessage
import toast.FragmentToast
import toast.ToastUtils
import video.PlaybackListener

/**
 * The first and second values are untyped, and what they hold depends entirely on kind.
 */
class EventRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run(
        ) {
        when (kind) {
            0 -> {
                FragmentStrictMode.a(first as FragmentStrictMode.Policy, second as Violation)
            }
            1 -> {
                Util.c(first as q_2, second as m_2)
            }
            2 -> {
                AudioRendererEventListener.EventDispatcher.f(
                    first as AudioRendererEventListener.EventDispatcher,
                    second as String
                )
            }
            3 -> {
                val message = second as PendingMessage
                try {
                    synchronized(message) {}
                    try {
                        // Delivers the pending message's type and payload to its target.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // This runs in finally, so the message is marked processed whether
                        // handleMessage returns or throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Effect.error(
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    throw RuntimeException(e)
                }
            }
            4 -> {
                (first as a_2.a_3).run { (second as a_2).y(a, b) }
            }
            5 -> {
                (first as PlaybackListener.Dispatcher).run { (second as DecoderStats).let { data ->
                    synchronized(data) {}
                    // Notifies the dispatcher's listener that decoding is disabled, passing the
                    // stats object as the data.
                    listener.onDisabled(data)
                } }
            }
            6 -> {
                val fragment = first as AudioMaterialPanelFragment
                val audio = second as MaterialsCutContent
                fragment.L.q(audio.v, audio.y,false)
            }
            7 -> {
                val fragment = first as VideoModulePickFragment
                val mActivity = second as FragmentActivity
                // The toast text comes from the media_not_select string, built with the
                // application context of the given activity.
                fragment.run { ToastUtils.makeText(mActivity.application,getString(R.string.media_not_select))

                    ToastUtils.show()
                }
            }
            else -> {
                (first as AnalysisVideoFragment).run { this@EventRunnable.second.let { data ->
                    data as WMFileEntity
                    // This is reached only for kind values outside 0 to 7, and second must be a
                    // WMFileEntity whose path is shown in the toast.
                    FragmentToast.show(this,"已保存至：${data.path}")
                } }
            }
        }


    }
}
