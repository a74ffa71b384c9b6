package ai.effects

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
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import peltarel.PeltaRelLoader

@RunWith(RobolectricTestRunner::class)
class HairDyeInitTest {
    private val server = ModelServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theHairDyeEngineIsLoadedIntoItsHolderAndTheCallbackHearsSuccess() {
        ai.model.LocalModelManager.instance = null
        val events = mutableListOf<String>()
        val holder = PeltaRelHolder()
        val callback = object : SegmentationCallback {
            override fun onSuccess() { events += "success" }
            override fun onProgress(progress: Int) { events += "progress:$progress" }
            override fun onError(errorCode: Int, msg: String?) { events += "error:$errorCode" }
        }

        PeltaRelLoader(appContextHolder()).loadModel(PeltaRelInitCallback(holder, ModelDownloadCallback(callback)))
        awaitMain { "success" in events || events.any { it.startsWith("error") } }

        assertEquals(listOf("progress:100", "success"), events)
        assertNotNull(holder.analyzer)
    }
}
