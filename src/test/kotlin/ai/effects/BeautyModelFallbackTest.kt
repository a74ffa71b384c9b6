/*
 * Checks the beauty feature's fallback after a failed download: it loads a model from local
 * storage or reports that none exists. failDownload sets the static model manager and kit on
 * BeautyConfig, then calls LocalModelFallback.onFailure directly, as though the network fetch had
 * failed. The fallback's DownloadCallback gets the analyzer into its task and tells the
 * segmentation callback. The test runs twice, before and after the model is stored, so the outcome
 * depends only on what is on disk.
 */
package ai.effects

import ai.effects2.DownloadCallback
import ai.effects2.DownloadTask
import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.engines.downloadModel
import ai.features.SegmentationCallback
import app.beauty.BeautyConfig
import app.beauty.BeautyKit
import app.beauty.LocalModelFallback
import app.util6.ModelVersions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BeautyModelFallbackTest {
    private val events = mutableListOf<String>()
    private val callback = object : SegmentationCallback {
        override fun onSuccess() { events += "success" }
        override fun onProgress(progress: Int) {}
        override fun onError(errorCode: Int, msg: String?) { events += "error:$msg" }
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * The fallback reads BeautyConfig's static manager and kit, so these must be set before
     * onFailure.
     */
    private fun failDownload(task: DownloadTask) {
        val config = BeautyConfig(appContextHolder())
        BeautyConfig.modelManager = ai.model.LocalModelManager.getInstance()
        BeautyConfig.kit = BeautyKit("beauty-kit")
        // Calling onFailure directly skips any network step, so only the local lookup decides
        // between success and error.
        LocalModelFallback(DownloadCallback(task, System.currentTimeMillis(), callback), config, ModelVersions())
            .onFailure(Exception("offline"))
        awaitMain { events.isNotEmpty() }
    }

    @Test
    fun aFailedDownloadUsesTheStoredBeautyModelOrReportsItMissing() {
        analytics.AppContextHolder.appContext = appContextHolder().context
        // Clears the manager singleton before the first run, so nothing stored earlier can be
        // found.
        ai.model.LocalModelManager.instance = null
        val missing = DownloadTask()
        failDownload(missing)
        assertEquals(listOf("error:Model not exist"), events)
        assertNull(missing.analyzer)

        val server = ModelServer()
        // The finally block stops the server even if the download throws, so the second fallback
        // can't quietly reach the network.
        try { downloadModel(BeautyKit("beauty-kit")) } finally { server.stop() }
        events.clear()
        val stored = DownloadTask()
        failDownload(stored)
        // The second DownloadTask is new, so its analyzer can only come from the model that was
        // just stored.
        assertEquals(listOf("success"), events)
        assertNotNull(stored.analyzer)
    }
}
