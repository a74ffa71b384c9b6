/*
 * Covers two engine loaders, each paired with the init callback that keeps the result. The
 * hair-dye loader reports through PeltaRelInitCallback, which stores the analyzer in its holder
 * and passes progress and success through ModelDownloadCallback. The segmentation factory reports
 * through EngineInitCallback, which stores the engine or sends error code 20120. The recorded
 * strings include each code and message, so one equality check covers the kind, order and content
 * of every event.
 */
package ai.effects

import ai.effects2.EngineHolder
import ai.effects2.EngineInitCallback
import ai.effects2.ModelDownloadCallback
import ai.effects2.PeltaRelHolder
import ai.effects2.PeltaRelInitCallback
import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.features.SegmentationCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import peltarel.PeltaRelLoader
import prinolia.analyzer.AnalyzerOptions
import prinolia.analyzer.PrinoLiaAnalyzerFactory

/** The AI features' init callbacks: the engine's loader hands them the analyzer, they keep it and tell the feature's callback. */
@RunWith(RobolectricTestRunner::class)
class EngineInitCallbacksTest {
    /**
     * Nullable so the failure test can stop the server, drop it and later start a new one.
     */
    private var server: ModelServer? = ModelServer()
    private val events = mutableListOf<String>()
    private val callback = object : SegmentationCallback {
        override fun onSuccess() { events += "success" }
        override fun onProgress(progress: Int) { events += "progress:$progress" }
        override fun onError(errorCode: Int, msg: String?) { events += "error:$errorCode:$msg" }
    }

    @Before
    fun setUp() {
        ai.model.LocalModelManager.instance = null
    }

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    /**
     * Progress events don't end the wait; only success or an error does.
     */
    private fun awaitEnd() = awaitMain { "success" in events || events.any { it.startsWith("error") } }

    @Test
    fun theHairDyeEngineIsLoadedIntoItsHolderAndTheCallbackHearsSuccess() {
        val holder = PeltaRelHolder()
        PeltaRelLoader(appContextHolder()).loadModel(PeltaRelInitCallback(holder, ModelDownloadCallback(callback)))
        awaitEnd()

        // Progress reaches 100 exactly once before success, with no lower steps reported.
        assertEquals(listOf("progress:100", "success"), events)
        assertNotNull(holder.analyzer)
    }

    @Test
    fun aMissingSegmentationModelIsReportedAs20120AndALoadedEngineIsKept() {
        server!!.stop()
        server = null
        analytics.AppContextHolder.appContext = appContextHolder().context
        val missing = EngineHolder()
        // With the server gone and the manager cleared by setUp, the model can be neither fetched
        // nor found.
        PrinoLiaAnalyzerFactory(appContextHolder()).loadModel(AnalyzerOptions(1), EngineInitCallback(missing, callback, 0L))
        awaitEnd()
        assertEquals(listOf("error:20120:Model not exist"), events)
        assertNull(missing.engine)

        events.clear()
        server = ModelServer()
        // Cleared again so the second load looks the model up afresh rather than reusing the state
        // the failed attempt left.
        ai.model.LocalModelManager.instance = null
        val holder = EngineHolder()
        PrinoLiaAnalyzerFactory(appContextHolder()).loadModel(AnalyzerOptions(1), EngineInitCallback(holder, callback, 0L))
        awaitEnd()
        assertEquals(listOf("success"), events)
        assertNotNull(holder.engine)
    }
}
