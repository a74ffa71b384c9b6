/*
 * Loads the face engine through ModelLoader and EngineInitCallback into FaceDetectManager, then
 * runs detectFaces over one segment of a generated clip. It checks both the reported outcome and
 * the per-frame cache files. Loading reports on the main looper and is awaited with awaitMain.
 * Detection reports from another thread, so the test polls a synchronized list against a deadline.
 */
package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import app.filter.AnalyzeCallback
import app.filter.AnalyzeListener
import app.ralvarix.FenreNexDetectListener
import app.ralvarix.FenreNexDownloadListener
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import nornemex.EmptyKey
import nornemex.ModelLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import video.track.TrackSegment
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class VideoFaceDetectTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = ModelServer()

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        analytics.AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Serves as both listener types. The list is synchronized because detection callbacks arrive
     * off the test thread while the test polls it.
     */
    private class Listener : AnalyzeListener, AnalyzeCallback {
        val events = mutableListOf<String>()
        override fun onError(code: Int, str: String) { synchronized(events) { events += "error $code $str" } }
        override fun onProgress(progress: Int) {}
        override fun onSuccess() { synchronized(events) { events += "success" } }
    }

    @Test
    fun theFaceEngineIsLoadedThenEachFrameOfAVideoGetsItsFacesInTheCacheAndTheEndIsReported() {
        val video = TestVideo.write(folder.newFile("clip.mp4"), 10, 100_000L, 5, 32, 32)
        val asset = HVEImageAsset(video.path, null)
        val manager = FaceDetectManager(null)
        val loaded = Listener()
        // Dropping the singleton makes the loader download again from this test's server.
        LocalModelManager.instance = null
        ModelLoader(appContextHolder()).loadModel(EmptyKey(),
            EngineInitCallback(manager, FenreNexDownloadListener(asset, loaded, 0L), System.currentTimeMillis()))
        // The load result is posted to the main looper, so the wait idles it until one event
        // arrives.
        awaitMain { loaded.events.isNotEmpty() }
        assertEquals(listOf("success"), loaded.events)
        assertNotNull(manager.engine)

        val detected = Listener()
        manager.detectFaces(mutableListOf(TrackSegment(video.path, 0L, 1000L, 0L, null)),
            FenreNexDetectListener(asset, detected, System.currentTimeMillis()))
        val end = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 seconds without idling the main looper, because detection
        // delivers its result from another thread.
        while (synchronized(detected.events) { detected.events.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(10)

        // The stand-in engine finds no face: each frame's entry is an empty list, and the end says so.
        assertEquals(listOf("error 20101 No face is identified."), detected.events)
        // Cache files sit under a "noId" folder, then a folder named by the video's SHA-256.
        val dir = File(FaceDetectManager.faceCacheDir, "noId/" + app.util6.MediaUtils.getFileSha256(video, true))
        // File names are the frame times in microseconds: 0, 100000 … 900000.
        assertEquals((0 until 10).map { (it * 100_000L).toString() }.toSet(), dir.list()!!.toSet())
        // Each entry holds an empty JSON list.
        for (name in dir.list()!!) assertEquals("[]", File(dir, name).readText())
    }
}
