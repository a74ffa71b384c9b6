/*
 * Drives the time-lapse callback that sits between the time-lapse run and the screen, and checks
 * what it does to the picture and to the screen listener. The made video's path is stored on the
 * picture before success is reported. Unlike the download listeners, failures keep their own code.
 * The app context is set before each test because the callback's analytics read it, and it is
 * cleared after each test so no later test sees it.
 */
package app.ralvarix

import aifeature.TimeLapseListener
import analytics.AppContextHolder
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimeLapseCallbackTest {
    /**
     * Records the screen's calls as text in the order they arrive.
     */
    private val events = mutableListOf<String>()
    private val screen = object : TimeLapseListener {
        override fun onError(code: Int, str: String?) { events += "error $code $str" }
        override fun onProgress(progress: Int) { events += "progress $progress" }
        override fun onSuccess() { events += "success" }
    }
    /**
     * Each test instance builds its own picture, so a time-lapse path stored in one test cannot
     * leak into the other.
     */
    private val picture = HVEImageAsset("/sdcard/sky.jpg", WeakReference(null))

    /** The analytics events the callback reports read the app's context, as the app's start sets it. */
    @Before
    fun startApp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
    }

    @After
    fun stopApp() {
        // Cleared so that a test run after this class does not find a context left from a finished
        // application.
        AppContextHolder.appContext = null
    }

    @Test
    fun theMadeVideoBecomesThePicturesTimeLapseAndTheScreenIsTold() {
        // The current time is passed as the start, so the analytics duration measured at the end
        // stays small and positive.
        val callback = TimeLapseCallback(picture, screen, System.currentTimeMillis())
        callback.onProgress(60)
        // No frames counted: the averages are taken over one frame, not divided by zero.
        callback.onStart(0, 1200, "/sdcard/sky-timelapse.mp4")
        // The output path given to onStart is written to the picture's time-lapse path.
        assertEquals("/sdcard/sky-timelapse.mp4", picture.timeLapsePath)
        assertEquals(listOf("progress 60", "success"), events)
    }

    @Test
    fun aFailureReachesTheScreenWithItsOwnCode() {
        TimeLapseCallback(picture, screen, 0).onError(20105, "no sky")
        TimeLapseCallback(picture, screen, 0).onError(3, "other")
        TimeLapseCallback(picture, null, 0).onError(20101, "nobody told")
        // Codes 20105 and 3 pass through unchanged, while the callback with a null screen adds
        // nothing to the list.
        assertEquals(listOf("error 20105 no sky", "error 3 other"), events)
    }
}
