/*
 * Checks the body-segmentation cache from end to end, plus two edge cases. The first test loads an
 * analyzer through PrinoLiaAnalyzerFactory from the local ModelServer, decodes a generated clip
 * into VideoBodySegCache and checks the stored masks and the progress reports. The second checks
 * that VideoFaceDetectTask reports an unreadable file through onFail. The third checks how
 * EngineCreateCallback routes a loaded analyzer, a null analyzer and load errors to the cache and
 * to the listener. setUp must run before any decode, because it sets the application contexts and
 * registers the decoder that the extractor's track format is matched against.
 */
package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2
import extractor.MediaExtractorFactory
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import media.frame.ProgressCallback
import media.pipeline.FrameRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import prinolia.analyzer.AnalyzerOptions
import prinolia.analyzer.PrinoLiaAnalyzer
import prinolia.analyzer.PrinoLiaAnalyzerFactory
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class VideoBodySegTest {
    /**
     * TemporaryFolder gives every test a fresh directory and deletes it after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * A server is created for each test instance, so the model root property points at it before
     * any load, and tearDown stops it.
     */
    private val server = ModelServer()

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        analytics.AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        // Registers a "video/avc" decoder whose callback copies each input buffer to the output
        // unchanged, so the decoded frames are the bytes TestVideo wrote.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the global Koin context so the next test can start its own.
        stopKoin()
    }

    /**
     * Records the callbacks for the assertions. frames starts at -1, so a test can tell that
     * onSeek never fired; onSeek stores its first argument there.
     */
    private class Progress : ProgressCallback {
        val steps = mutableListOf<Int>()
        var frames = -1
        val failures = mutableListOf<String>()
        override fun onStep(percent: Int) { steps += percent }
        override fun onSeek(second: Int, startTimeUs: Long) { frames = second }
        override fun onFail(taskId: String, reason: String) { failures += reason }
    }

    private fun analyzer(): PrinoLiaAnalyzer {
        // Dropping the singleton makes the factory build a new model manager that reads from this
        // test's server.
        LocalModelManager.instance = null
        var analyzer: PrinoLiaAnalyzer? = null
        var finished = false
        // onError also sets finished, so the wait ends on failure too, and the analyzer!! below
        // then throws.
        PrinoLiaAnalyzerFactory(appContextHolder()).loadModel(AnalyzerOptions(1), object : PrinoLiaAnalyzerFactory.LoadCallback {
            override fun onAnalyzerReady(ready: PrinoLiaAnalyzer?) { analyzer = ready }
            override fun onLoadFinished() { finished = true }
            override fun onError(str: String?) { finished = true }
        })
        // The load callbacks are posted to the main looper, so it must be idled to deliver them.
        awaitMain { finished }
        return analyzer!!
    }

    @Test
    fun eachFrameOfAVideoGetsItsBodyMaskInTheCacheAndTheEndIsReported() {
        // The assertions below treat this clip as ten 32×32 frames spaced 100 000 µs apart.
        val video = TestVideo.write(folder.newFile("clip.mp4"), 10, 100_000L, 5, 32, 32)
        val cache = VideoBodySegCache().apply {
            segmenter = analyzer()
            videoFilePath = video.path
            cacheKey = "body"
            startMs = 0L
            // A window of 0 to 2000 ms covers every frame, since the last one starts at 900 ms.
            endMs = 2000L
        }
        val extractor = MediaExtractorFactory.create(video.path)
        extractor.setDataSource(video.path)
        extractor.selectTrack(0)
        val renderer = FrameRenderer(32, 32)
        val decoder = b_2.b(extractor.getTrackFormat(0), renderer.surface, null, null)
        val progress = Progress()

        // The 32 × 32 × 4 = 4096-byte buffer holds one RGBA frame at the renderer's size.
        VideoBodySegCache.decodeAndCache(cache, extractor, decoder, renderer, ByteBuffer.allocate(32 * 32 * 4), progress)

        assertEquals(emptyList<String>(), progress.failures)
        // onSeek reported 10, the number of frames in the clip.
        assertEquals(10, progress.frames)
        assertEquals(100, progress.steps.last())
        for (i in 0 until 10) {
            // Masks are looked up by frame time in microseconds, so frame i is at i × 100 000.
            assertTrue(VideoBodySegCache.readMaskBytes(i * 100_000L, video.path, "body").isNotEmpty())
        }
        // The cache directory name is the cacheKey followed by the video's SHA-256.
        val cached = File(VideoBodySegCache.bodySegDir, "body" + app.util6.MediaUtils.getFileSha256(video, true)).list()!!
        assertTrue("02000" in cached)
        // The directory holds the ten per-frame entries plus the one named "02000", which makes
        // 11.
        assertEquals(11, cached.size)
    }

    @Test
    fun aVideoThatCannotBeReadIsReportedAsFailed() {
        val progress = Progress()

        // The file does not exist, so the extractor cannot be created. The task reports through
        // onFail and never calls onSeek, which leaves frames at -1.
        VideoFaceDetectTask(VideoBodySegCache(), File(folder.root, "missing.mp4").path, progress).run()

        assertEquals(listOf("startVideoFaceDetect: Failed to instantiate extractor."), progress.failures)
        assertEquals(-1, progress.frames)
    }

    @Test
    fun theLoadedAnalyzerGoesToTheCacheAndALoadErrorReachesTheListenerAs20120() {
        val errors = mutableListOf<String>()
        val listener = object : app.filter.AnalyzeCallback {
            override fun onError(code: Int, message: String) { errors += "$code $message" }
            override fun onProgress(progress: Int) {}
            override fun onSuccess() { errors += "success" }
        }
        val asset = com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset("clip.mp4", null)
        val cache = VideoBodySegCache()
        val analyzer = analyzer()
        val callback = EngineCreateCallback(cache, app.ralvarix.ReportingCallback(asset, listener, 0L), 0L, "app")

        // Expected routing: onAnalyzerReady stores the analyzer in the cache, onLoadFinished
        // reports success, and onError reports code 20120 with the given message.
        callback.onAnalyzerReady(analyzer)
        callback.onLoadFinished()
        callback.onError("no model")

        assertEquals(analyzer, cache.segmenter)
        assertEquals(listOf("success", "20120 no model"), errors)
        // A null analyzer clears the cache's segmenter and is reported as 20120 "create engine
        // failed".
        callback.onAnalyzerReady(null)
        assertEquals(null, cache.segmenter)
        assertEquals("20120 create engine failed", errors.last())
    }
}
