/*
 * Covers video selection in three ways. The first starts the client through DelegateProvider,
 * expects status 0 and a remote delegate, and queries one path. The second has ModelDownloader
 * load an analyzer that is then cached for the same app and options, and checks that stop ends the
 * client. The third checks that a failed download falls back to the model already stored, and
 * reports an error once that model is deleted. load() sets the app context before each download
 * and waits on the main looper.
 */
package ai.engines

import ai.model.LocalModelManager
import analytics.AppContextHolder
import android.os.Bundle
import com.google.common.math.f_2
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import selectionclient.DelegateProvider
import selectionclient.VideoSelectionClient
import videoselection.DetectFromRemoteTask
import videoselection.ModelDownloader
import videoselection.VideoSelectionAnalyzer
import videoselection.ipc.RemoteVideoSelectionDelegate
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HighlightSelectionTest {
    private val server = ModelServer()

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * complete and error are kept apart, so a test can tell success from failure; onError leaves
     * complete false.
     */
    private class Loaded : ModelDownloader.DownloadCallback {
        var analyzer: VideoSelectionAnalyzer? = null
        var complete = false
        var error: String? = null
        override fun onReady(analyzer: VideoSelectionAnalyzer) { this.analyzer = analyzer }
        override fun onComplete() { complete = true }
        override fun onError(message: String?) { error = message }
    }

    /**
     * Each test passes this same options object to every load and create call.
     */
    private val options = f_2()

    private fun load(): Loaded {
        val loaded = Loaded()
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        ModelDownloader(appContextHolder()).downloadModel(options, loaded)
        // Stops waiting on either outcome: completion or an error.
        awaitMain { loaded.complete || loaded.error != null }
        return loaded
    }

    @Test
    fun theSelectionStartsOnTheEngineAndAVideoIsQueried() {
        DelegateProvider.Holder.INSTANCE.init(RuntimeEnvironment.getApplication())
        val client = VideoSelectionClient.Holder.INSTANCE
        assertEquals(0, client.startSelection(VideoSelectionOptionsParcel(Bundle(), "videoselection-kit")))
        assertTrue(client.initialized)
        assertTrue(DelegateProvider.Holder.INSTANCE.delegate is RemoteVideoSelectionDelegate)

        // The query for this path returns 0.
        assertEquals(0L, DetectFromRemoteTask("/videos/a.mp4").call())
    }

    @Test
    fun theDownloadedModelStartsTheAnalyzerOnTheEngineAndStopEndsIt() {
        LocalModelManager.instance = null
        val loaded = load()
        // assertNotNull returns its argument and the !! then gives a non-null analyzer.
        val analyzer = assertNotNull(loaded.analyzer).let { loaded.analyzer!! }
        assertTrue(loaded.complete)
        val client = VideoSelectionClient.Holder.INSTANCE
        assertTrue(client.initialized)
        // After loading, the analyzer's session path is a file on disk.
        assertTrue(File(VideoSelectionAnalyzer.sessionPath).isFile)
        // the same app and options give the cached analyzer
        assertSame(analyzer, VideoSelectionAnalyzer.create(appContextHolder(), options))

        analyzer.stop()
        // Stopping the analyzer sets the client back to not initialized.
        assertTrue(!client.initialized)
    }

    @Test
    fun aFailedDownloadFallsBackToTheModelAlreadyHereElseReportsNoModel() {
        LocalModelManager.instance = null
        load()
        // The manager is not reset here, so the next load runs with the server down, on the state
        // the first load left.
        server.stop()

        val fallback = load()
        assertNotNull(fallback.analyzer)
        assertTrue(fallback.complete)

        // Deleting the session file's directory removes the stored model. The manager is then
        // reset, so no fallback remains and the load reports an error without completing.
        File(VideoSelectionAnalyzer.sessionPath).parentFile!!.deleteRecursively()
        LocalModelManager.instance = null
        val none = load()
        assertNull(none.analyzer)
        assertNotNull(none.error)
        assertTrue(!none.complete)
    }
}
