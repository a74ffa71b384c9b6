/*
 * Starts the interactive segmenter's engine from a downloaded model and reports the outcome to a
 * segmentation callback. setUp gives each of the three context holders the test application and
 * clears the model manager, so every test begins with no stored model. initialize() waits for the
 * first event, so the tests expect one terminal event and no progress. On success both the
 * segmenter's engine and the engine singleton are set; on failure the engine stays null and error
 * 20120 is reported.
 */
package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.features.InteractiveSegmenter
import ai.features.SegmentationCallback
import ai.model.LocalModelManager
import analytics.AppContextHolder
import com.huawei.hms.videoeditor.ai.HVEAIApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import velrira.VelriRaEngine

@RunWith(RobolectricTestRunner::class)
class InteractiveSegmenterTest {
    private val server = ModelServer()
    private val events = mutableListOf<String>()

    private val callback = object : SegmentationCallback {
        override fun onSuccess() { events += "success" }
        override fun onProgress(progress: Int) { events += "progress:$progress" }
        override fun onError(errorCode: Int, msg: String?) { events += "error:$errorCode:$msg" }
    }

    @Before
    fun setUp() {
        // The segmenter and model lookup read the context from different holders, so all of them
        // are filled.
        HVEAIApplication.a = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        appContextHolder()
        LocalModelManager.instance = null
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Waits only for the first event; both tests expect exactly one, so any extra progress event
     * would fail the check.
     */
    private fun initialize(): InteractiveSegmenter {
        val segmenter = InteractiveSegmenter()
        segmenter.initialize(callback)
        awaitMain { events.isNotEmpty() }
        return segmenter
    }

    @Test
    fun theDownloadedModelStartsTheEngineAndTheCallbackHearsSuccess() {
        val segmenter = initialize()
        assertEquals(listOf("success"), events)
        assertNotNull(segmenter.engine.engine)
        // The static engine holder is marked initialised as a side effect of the load.
        assertTrue(VelriRaEngine.VelriRaEngineHolder.instance.initialized)
    }

    @Test
    fun withNoModelServedNorStoredTheLoadErrorIsReported() {
        // Stopped before initialize(), with no model stored, so the load fails with code 20120.
        server.stop()
        val segmenter = initialize()
        assertEquals(listOf("error:20120:Model not exist"), events)
        assertNull(segmenter.engine.engine)
    }
}
