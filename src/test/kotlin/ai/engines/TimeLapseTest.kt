/*
 * Loads a time-lapse analyzer through its model loader and checks two things: a frame's trip
 * through the engine, and the loader's fallback once the server is gone. A recording callback
 * collects the analyzer, the finish flag and any error. load() blocks on the main looper until
 * either finish or an error arrives. Each test clears the shared model manager first, so no state
 * carries over from an earlier test.
 */
package ai.engines

import ai.model.LocalModelManager
import analyzer.BitmapInput
import android.graphics.Bitmap
import app.timelapse.AlveLorAnalyzer
import app.timelapse.DetectParams
import app.timelapse.FrameResult
import app.timelapse.ModelLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeLapseTest {
    private val server = ModelServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Records each callback so the test can read the outcome after the wait; onError stores the
     * message but does not set finished.
     */
    private class Loaded : ModelLoader.Callback2 {
        var analyzer: AlveLorAnalyzer? = null
        var finished = false
        var error: String? = null
        override fun onLoaded(analyzer: AlveLorAnalyzer?) { this.analyzer = analyzer }
        override fun onFinished() { finished = true }
        override fun onError(str: String?) { error = str }
    }

    private fun load(): Loaded {
        val loaded = Loaded()
        ModelLoader(appContextHolder()).loadModel(DetectParams(0, 60, 1f, 0f, 2f, 0f), loaded)
        // Waiting on either flag keeps a failed load from hanging the test.
        awaitMain { loaded.finished || loaded.error != null }
        return loaded
    }

    @Test
    fun aFrameGoesThroughTheEngineAndComesBackAsAResultOfItsSize() {
        LocalModelManager.instance = null
        val loaded = load()
        val analyzer = assertNotNull(loaded.analyzer).let { loaded.analyzer!! }

        val frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)
        // One motion entry of five floats is passed alongside the frame.
        val motion = arrayListOf(floatArrayOf(1f, 2f, 3f, 4f, 0.5f))
        val results = analyzer.analyseFrame(BitmapInput(frame), arrayListOf(), motion, true)

        assertEquals(1, results.size())
        val result = results.get(0) as FrameResult
        // For the 8 by 6 frame, the result reports 8 as left and 6 as top, which are the frame's
        // width and height.
        assertEquals(8, result.left)
        assertEquals(6, result.top)
        assertEquals(8, result.preview.width)
    }

    @Test
    fun aFailedDownloadFallsBackToTheModelAlreadyHere() {
        LocalModelManager.instance = null
        load()
        // The first load leaves a model on disk; stopping the server makes the second load's query
        // fail.
        server.stop()

        // The second load must still yield an analyzer and report finish, not an error.
        val loaded = load()
        assertNotNull(loaded.analyzer)
        assertEquals(true, loaded.finished)
    }
}
