/*
 * Checks that the segmentation task decodes a video into per-frame masks kept in a file cache, and
 * that its engine-create callback stores or clears the engine. setUp registers a decoder that
 * copies input to output, and the class-wide shadow lets MediaExtractorFactory read the written
 * test video. decodeVideoFrames pulls frames through the decoder into a FrameRenderer and a pixel
 * buffer, then reports steps, seeks and failures to a ProgressCallback. Masks are read back
 * through the static getMask, and the cache directory is named by the video's SHA-256.
 */
package ai.effects

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2
import extractor.MediaExtractorFactory
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import media.frame.ProgressCallback
import media.pipeline.FrameRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import com.huawei.hms.videoeditor.sdk.asset.c_2
import segmentation.SegmentationEngine
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class SegmentationTaskTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so written videos never build up.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Keeps every step and failure, and only the latest seek value.
     */
    private class Progress : ProgressCallback {
        val steps = mutableListOf<Int>()
        // Starts at -1, so a value of 10 shows onSeek was really called.
        var frames = -1
        val failures = mutableListOf<String>()
        override fun onStep(percent: Int) { steps += percent }
        // The test stores onSeek's first argument and expects it to equal the ten frames written.
        override fun onSeek(second: Int, startTimeUs: Long) { frames = second }
        override fun onFail(taskId: String, reason: String) { failures += reason }
    }

    @Test
    fun aVideoIsDecodedAndEachFrameOfTheRangeGetsItsMaskInTheCache() {
        val video = TestVideo.write(folder.newFile("clip.mp4"), 10, 100_000L, 5, 32, 32)
        // The cache range runs from 0 to 2000 and durationMs is 1000; the task reads these fields
        // during decoding.
        val task = SegmentationTask().apply {
            videoPath = video.path
            engine = SegmentationEngine()
            cacheStart = 0L
            cacheEnd = 2000L
            durationMs = 1000L
        }
        val extractor = MediaExtractorFactory.create(video.path)
        extractor.setDataSource(video.path)
        extractor.selectTrack(0)
        val renderer = FrameRenderer(32, 32)
        val decoder = b_2.b(extractor.getTrackFormat(0), renderer.surface, null, null)
        val progress = Progress()

        // The buffer holds 32 by 32 pixels at four bytes each, which matches the renderer's size.
        task.decodeVideoFrames(extractor, decoder, renderer, ByteBuffer.allocate(32 * 32 * 4), progress)

        assertEquals(emptyList<String>(), progress.failures)
        assertEquals(10, progress.frames)
        // The last step must reach 100, meaning the whole video was covered.
        assertEquals(100, progress.steps.last())
        for (i in 0 until 10) {
            // Frames are 100_000 µs apart, so frame i is looked up at i*100_000, and each mask has
            // one entry for each of the 32 by 32 pixels.
            assertEquals(32 * 32, SegmentationTask.getMask(i * 100_000L, video.path).size)
        }
        val cached = File(SegmentationTask.cacheRoot, app.util6.MediaUtils.getFileSha256(video, true)).list()!!
        assertTrue("02000" in cached)
        // Besides an entry named 02000, the directory holds eleven entries in all.
        assertEquals(11, cached.size)
    }

    @Test
    fun theCreatedEngineGoesToTheTaskAndAFailedCreateClearsItAndIsReported() {
        val errors = mutableListOf<String>()
        val listener = object : c_2.a_2 {
            override fun onDone() {}
            override fun onError(message: String) { errors += message }
        }
        val task = SegmentationTask()
        val callback = EngineCreateCallback2(task, listener, System.currentTimeMillis())
        val engine = SegmentationEngine()

        // A non-null engine is stored on the task, and the listener hears no error.
        callback.onEngineCreated(engine)
        assertSame(engine, task.engine)
        assertEquals(emptyList<String>(), errors)

        // A null engine clears the engine that was stored before, rather than keeping it, and
        // reports "create engine failed".
        callback.onEngineCreated(null)
        assertNull(task.engine)
        assertEquals(listOf("create engine failed"), errors)
    }
}
