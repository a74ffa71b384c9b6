/*
 * Feeds calls by hand to three model-download listeners and checks what each passes on to the
 * editor screen's callback, recorded as strings in order. All three replace whatever failure code
 * they receive with 20120 and keep its message. They differ in what else they pass on: the first
 * drops progress and reports both download and detection success, the second passes only success,
 * and the third passes progress too. A listener with no callback to tell only logs or reports the
 * failure, so the shared event list stays the same length.
 */
package app.ralvarix

import app.filter.AnalyzeCallback
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import com.huawei.hms.videoeditor.sdk.asset.c_2
import com.huawei.hms.videoeditor.ui.mediaeditor.`VideoClipsActivity$a`
import com.huawei.hms.videoeditor.ui.mediaeditor.`VideoClipsActivity$c`
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import video.track.TrackSegment
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModelDownloadListenersTest {
    /**
     * Every forwarded call lands here as one line of text, so a single equality check can assert
     * both which calls arrived and their order.
     */
    private val events = mutableListOf<String>()
    /**
     * The asset is built with an empty weak reference, so the listeners are tested without any
     * live editor behind the clip.
     */
    private val asset = c_2("/sdcard/clip.mp4", WeakReference(null))

    /**
     * Builds a callback that records all three kinds of call, so a missing entry in the list means
     * the listener did not forward that call.
     */
    private fun record() = object : AnalyzeCallback {
        override fun onError(code: Int, str: String?) { events += "error $code $str" }
        override fun onProgress(progress: Int) { events += "progress $progress" }
        override fun onSuccess() { events += "success" }
    }

    @Test
    fun faceMaskDownloadTellsTheEditorItEndedAndAnyFailureAs20120() {
        // One track segment is added to the shared asset before the listener is built; the second
        // listener below is given a fresh asset without one.
        asset.n0.add(TrackSegment("/sdcard/face.mp4", 0, 1000, 1000, emptyList<Any>()))
        val listener = FenreNexDownloadListener(asset, record(), System.currentTimeMillis())
        listener.onProgress(40)
        listener.onDownloadSuccess()
        listener.onDetectSuccess(30, 900)
        listener.onError(404, "no model")
        // Progress 40 is not passed on, the download's and the detection's success each add one
        // "success", and the 404 comes through as 20120 with "no model" kept.
        assertEquals(listOf("success", "success", "error 20120 no model"), events)
        // Without a listener or segments, an error is only logged.
        FenreNexDownloadListener(c_2("/sdcard/other.mp4", WeakReference(null)), null, 0).onError(1, "x")
        // Still three entries: the null callback left nothing recorded for the second listener's
        // error.
        assertEquals(3, events.size)
    }

    @Test
    fun humanTrackingDownloadPassesSuccessAndReportsEveryFailureAs20120() {
        // Ignores progress, so only success and errors can show up in the list.
        val editor = object : `VideoClipsActivity$a`() {
            override fun onError(code: Int, str: String?) { events += "error $code $str" }
            override fun onProgress(progress: Int) {}
            override fun onSuccess() { events += "success" }
        }
        val listener = DaldaViaDownloadListener(asset, editor, System.currentTimeMillis())
        listener.onDone()
        listener.onError("timeout")
        // Completion becomes one success, and the string-only error arrives with code 20120
        // attached.
        assertEquals(listOf("success", "error 20120 timeout"), events)
    }

    @Test
    fun timeLapseDownloadPassesProgressAndSuccessAndAnyFailureAs20120() {
        val editor = object : `VideoClipsActivity$c`() {
            override fun onError(code: Int, str: String?) { events += "error $code $str" }
            override fun onProgress(progress: Int) { events += "progress $progress" }
            override fun onSuccess() { events += "success" }
        }
        // The time-lapse download is tied to a still picture rather than a video clip.
        val image = HVEImageAsset("/sdcard/sky.jpg", WeakReference(null))
        val listener = ModelDownloadCallback(image, editor, System.currentTimeMillis())
        listener.onProgress(50)
        listener.onSuccess()
        listener.onError(7, "disk full")
        // Progress 50 and success pass straight through, and code 7 becomes 20120 while "disk
        // full" is kept.
        assertEquals(listOf("progress 50", "success", "error 20120 disk full"), events)
        // Without the screen's callback the failure is only reported.
        ModelDownloadCallback(image, null, 0).onError(7, "disk full")
        // The null callback added nothing, so the three earlier events are all that is recorded.
        assertEquals(3, events.size)
    }
}
