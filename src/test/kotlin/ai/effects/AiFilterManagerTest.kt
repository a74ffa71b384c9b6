package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.engines.downloadModel
import imageedit.ModelKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AiFilterManagerTest {
    private var server: ModelServer? = ModelServer()
    private val events = mutableListOf<String>()
    private val callback = object : AiFilterManager.FilterCallback {
        override fun onReady() { events += "ready" }
        override fun onDownloaded() { events += "downloaded" }
        override fun onError(errMsg: String?) { events += "error:$errMsg" }
    }

    @Before
    fun setUp() {
        appContextHolder()
        ai.model.LocalModelManager.instance = null
        AiFilterManager.analyzer = null
    }

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    @Test
    fun theFilterEngineIsDownloadedAndHandedToTheCallback() {
        AiFilterManager.initEngine(callback, false)
        awaitMain { events.isNotEmpty() }

        assertEquals(listOf("ready", "downloaded"), events)
        assertNotNull(AiFilterManager.analyzer)
    }

    @Test
    fun aFailedDownloadFallsBackToTheStoredModelOrReportsItMissing() {
        server!!.stop()
        server = null
        AiFilterManager.initEngine(callback, false)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("error:Model not exist"), events)
        assertNull(AiFilterManager.analyzer)

        server = ModelServer()
        downloadModel(ModelKey("imageedit"))
        server!!.stop()
        server = null
        events.clear()
        AiFilterManager.initEngine(callback, true)
        awaitMain { events.isNotEmpty() }
        assertEquals(listOf("ready", "downloaded"), events)
        assertNotNull(AiFilterManager.analyzer)
    }
}
