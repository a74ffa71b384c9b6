/*
 * Downloads the tracking model, creates a DaldaViaAnalyzer to start the detector singleton, and
 * queries it directly with a frame parcel built from two points. The test expects one box spanning
 * those points.
 */
package ai.engines

import analytics.AppContextHolder
import analyzer.BitmapInput
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaOptionsParcel
import daldavia.DaldaViaDetector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pelbenix.BoundingFrame
import pelbenix.DaldaViaAnalyzer
import pelbenix.ModelKey
import pelbenix.StatelessKey

@RunWith(RobolectricTestRunner::class)
class HumanTrackingTest {
    private val server = ModelServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theTrackedPersonStaysWhereThePointsPutIt() {
        downloadModel(ModelKey("pelbenix-app"))
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        // Only called for its side effect of starting the detector singleton; the analyzer it
        // returns is not used.
        DaldaViaAnalyzer.create(appContextHolder(), StatelessKey())
        val detector = DaldaViaDetector.DetectorHolder.INSTANCE
        assertTrue(detector.initialized)

        val frame = BitmapInput(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888))
        // The points (1, 2) and (5, 4) travel with the frame inside the parcel.
        val parcel = DaldaViaAnalyzer.buildFrameParcel(frame, listOf(Point(1, 2), Point(5, 4)))
        val results = DaldaViaAnalyzer.convertResults(detector.detectFromRemote(parcel, DaldaViaOptionsParcel(Bundle(), "m"), "preDetect"))

        val box = results.single() as BoundingFrame
        // The box is the two points unchanged: left 1, top 2, right 5, bottom 4.
        assertEquals(listOf(1f, 2f, 5f, 4f), listOf(box.left, box.top, box.right, box.bottom))
    }
}
