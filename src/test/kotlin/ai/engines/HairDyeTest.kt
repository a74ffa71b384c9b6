/*
 * Loads a PeltaRelAnalyzer through PeltaRelLoader from the local server, waiting on the main
 * looper. It runs an 8×6 frame with a 1×1 colour bitmap through it and expects one mask of the
 * frame's size.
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
import peltarel.BitmapKey
import peltarel.PeltaRelAnalyzer
import peltarel.PeltaRelLoader

@RunWith(RobolectricTestRunner::class)
class HairDyeTest {
    private val server = ModelServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aFrameGetsAHairMaskOfItsSize() {
        // Dropping the singleton makes the loader download from this test's server.
        LocalModelManager.instance = null
        var analyzer: PeltaRelAnalyzer? = null
        var complete = false
        PeltaRelLoader(appContextHolder()).loadModel(object : PeltaRelLoader.LoadCallback {
            override fun onComplete() { complete = true }
            override fun onAnalyzerReady(ready: PeltaRelAnalyzer?) { analyzer = ready }
            // onError also sets complete so the wait ends. The analyzer!! below then throws,
            // because no analyzer arrived.
            override fun onError(errorMessage: String?) { complete = true }
        })
        awaitMain { complete }

        val frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
        val color = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val results = analyzer!!.analyseFrame(BitmapInput(frame), color, false)

        assertEquals(1, results.size())
        // The mask takes the frame's size, 8×6, not the colour bitmap's.
        val mask = (results.get(0) as BitmapKey).bitmap
        assertEquals(8, mask.width)
        assertEquals(6, mask.height)
    }
}
