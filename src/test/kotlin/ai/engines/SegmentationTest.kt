/*
 * Loads a segmentation analyzer through its factory, waits on the main looper until loading ends,
 * and runs one blank frame through it. The test checks that exactly one result comes back and that
 * its byte data has one entry per pixel of the frame.
 */
package ai.engines

import ai.model.LocalModelManager
import analyzer.BitmapInput
import android.graphics.Bitmap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import prinolia.analyzer.AnalyzerOptions
import prinolia.analyzer.ByteArrayKey
import prinolia.analyzer.PrinoLiaAnalyzer
import prinolia.analyzer.PrinoLiaAnalyzerFactory

@RunWith(RobolectricTestRunner::class)
class SegmentationTest {
    private val server = ModelServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aFrameGetsAMaskOfItsSize() {
        // Clearing the shared manager instance makes loading start from a new manager rather than
        // one left behind by another test.
        LocalModelManager.instance = null
        var analyzer: PrinoLiaAnalyzer? = null
        var finished = false
        PrinoLiaAnalyzerFactory(appContextHolder()).loadModel(AnalyzerOptions(1), object : PrinoLiaAnalyzerFactory.LoadCallback {
            override fun onAnalyzerReady(ready: PrinoLiaAnalyzer?) { analyzer = ready }
            override fun onLoadFinished() { finished = true }
            override fun onError(str: String?) { finished = true }
        })
        // Both the finish and the error callbacks set the flag, so the wait also ends on a failed
        // load; analyzer then stays null and the next line throws.
        awaitMain { finished }

        val results = analyzer!!.analyseFrame(BitmapInput(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)), arrayListOf<Any>())

        assertEquals(1, results.size())
        // An 8 by 6 frame has 48 pixels, so the mask holds one byte per pixel.
        assertEquals(48, (results.get(0) as ByteArrayKey).data.size)
    }
}
