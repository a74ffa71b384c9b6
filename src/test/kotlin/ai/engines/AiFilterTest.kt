/*
 * Downloads the "imageedit" model from the local server, creates an ImageEditAnalyzer and runs one
 * 8×6 bitmap through it. The test expects a single result of the same size, flagged as not valid.
 */
package ai.engines

import analyzer.BitmapInput
import android.graphics.Bitmap
import imageedit.AnalyzerOptions
import imageedit.ImageEditAnalyzer
import imageedit.ImageEditResult
import imageedit.ModelKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiFilterTest {
    private val server = ModelServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aFrameGoesThroughTheEngineAndComesBackUnedited() {
        // The download must finish before create, because the analyzer reads the model the manager
        // has stored.
        downloadModel(ModelKey("imageedit"))
        val analyzer = ImageEditAnalyzer.create(appContextHolder(), AnalyzerOptions())

        val results = analyzer.analyseFrame(BitmapInput(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)))

        assertEquals(1, results.size())
        val result = results.get(0) as ImageEditResult
        assertEquals(8, result.bitmap.width)
        assertEquals(6, result.bitmap.height)
        // The result keeps the frame's size but is marked not valid.
        assertFalse(result.valid)
    }
}
