/*
 * Implements many listener interfaces in one class, so a single object can be passed wherever any
 * of them is expected, and each callback casts t to the type it serves and forwards to it.
 * a(Boolean) is the one callback that reads n, and it picks among four targets by that code. The
 * other callbacks ignore n, and a t of the wrong type throws ClassCastException when the callback
 * fires.
 */
package androidx.media3.exoplayer.offline

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.datasource.cache.CacheWriter

import com.huawei.hms.videoeditor.ai.util.sa_2
import com.huawei.hms.videoeditor.ui.common.view.AnimationBar
import com.huawei.hms.videoeditor.ui.common.view.ScaleBar
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity
import com.huawei.hms.videoeditor.ui.mediaeditor.ai.timelapse.AITimeLapseFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.VolumePanelFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextAnimateFragment
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment
import com.permissionx.guolindev.request.InvisibleFragment
import com.permissionx.guolindev.request.g_2

import audio.AudioClip
import audio.OnFinishListener
import dialog.CommonDialog
import ai.features.ResultCallback
import mark.AutoMarkDialog
import task.FailureListener
import util.ProductModelConfig

class m_2(
    @JvmField val t: Any,
    @JvmField val n: Int
) : CacheWriter.ProgressListener, OnFinishListener, FailureListener, AutoMarkDialog.Callback,
    ScaleBar.b_2, CommonDialog.OnCancelListener,
    MySeekBar.c_2, AnimationBar.b_2, ActivityResultCallback<Any?> {
    override fun onFinished() {
        val clip = t as AudioClip
        // The lock is AudioClip's class object, so this update is serialized against all other
        // code that locks on that class, not just against this clip.
        synchronized(AudioClip::class.java) {
            clip.update()
        }
    }

    override fun onFailure(e: Exception) {
        val callback = t as ResultCallback
        sa_2.d(e.message)
        // The message is logged and then forwarded with code 20101, and a null message is passed
        // on as null.
        callback.onError(20101, e.message)
    }

    override fun saveTimeLapseFlag() {
        // The config is opened with the application context rather than the activity, then
        // TIME_LAPSE_KEY is set to true.
        val cfg = ProductModelConfig.getInstance(
            (t as VideoClipsActivity).getApplicationContext(),
            "TIME_LAPSE"
        )
        cfg.put("TIME_LAPSE_KEY", true)
    }

    override fun onActivityResult(result: Any?) {
        val fragment = t as InvisibleFragment
        val intentResult = result as ActivityResult
        // The fragment continues by passing s a new g_2 bound to itself.
        fragment.s(g_2(fragment))
    }

    override fun onCancel() {
        val activity = t as CreateFilterActivity
        // Each of s0 and t0 is cancelled and then set to null, so a second onCancel finds both
        // null and does nothing.
        if (activity.s0 != null) {
            activity.s0.cancel()
            activity.s0 = null
        }
        if (activity.t0 != null) {
            activity.t0.cancel()
            activity.t0 = null
        }
    }

    override fun a(isStart: Boolean) {
        // Codes 6, 8 and 9 each pick a fragment, and any other n is treated as a shadow-color
        // holder.
        when (n) {
            6 -> {
                val fragment = t as AITimeLapseFragment
                // S is pushed to R_2 on both start and stop, and only on stop, when g0 exists, is
                // it also stored in g0.v.
                fragment.R_2.b(fragment.S)
                if (!isStart && fragment.g0 != null) {
                    fragment.g0.v = fragment.S
                }
            }
            8 -> {
                val fragment = t as VolumePanelFragment
                // K receives J on start and an empty string on stop.
                fragment.F.K(if (isStart) fragment.J else "")
            }
            9 -> {
                val fragment = t as EditTextAnimateFragment
                fragment.v.K(if (isStart) fragment.L.getProgress() else "")
            }
            else -> {
                val shadowColorHolder = t as EditTextStyleFragment.ViewPagerAdapter.ShadowColorHolder
                // Prefixing an empty string turns the progress into text, so progress 40 sends
                // "40"; scrolling on A is turned back on after either event.
                shadowColorHolder.`this$1`.`this$0`.D.K(if (isStart) "" + shadowColorHolder.n.getProgress() else "")
                shadowColorHolder.A.setScrollEnabled(true)
            }
        }
    }

    override fun onProgress(contentLength: Long, bytesCached: Long, newBytesCached: Long) {
        // The three byte counts are forwarded unchanged to the downloader's static handler.
        ProgressiveDownloader.a(t as ProgressiveDownloader, contentLength, bytesCached, newBytesCached)
    }
}
