/*
 * Tracks a person through a generated 32 by 32 video under Robolectric. A manager is started with
 * its engine ready, a person is picked by two points, and a FrameDecoder feeds the video's frames
 * to a DaldaViaCallback through a shadow AVC decoder. A full decode must leave one cache file per
 * frame and a single onStart event. A stop after the third frame must end the decode with no event
 * at all.
 */
package ai.effects

import ai.engines.ModelServer
import ai.engines.appContextHolder
import ai.engines.awaitMain
import ai.model.LocalModelManager
import analytics.AppContextHolder
import android.graphics.Bitmap
import android.graphics.Point
import app.ralvarix.DaldaViaDownloadListener
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication
import com.huawei.hms.videoeditor.sdk.asset.c_2
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2
import extractor.MediaExtractorFactory
import media.frame.FrameCallback
import media.frame.FrameDecoder
import media.pipeline.FrameRenderer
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
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class VideoHumanTrackingTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = ModelServer()

    @Before
    fun setUp() {
        HVEEditorLibraryApplication.c = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        // Registers a video/avc decoder that copies each input buffer to its output, so the test
        // video decodes without a real codec.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    private class Tracked : FrameCallback {
        val events = mutableListOf<String>()
        override fun onProgress(progress: Int) {}
        /**
         * onStart is recorded as "end" with its id; after a full decode the test expects exactly
         * one, with id 10. Events are appended under the list's lock, so calls from more than one
         * thread cannot interleave.
         */
        override fun onStart(id: Int, lastUs: Long, message: String?) { synchronized(events) { events += "end $id" } }
        override fun onFrame(pixels: ByteBuffer, width: Int, height: Int, presentationTimeUs: Long) {}
        override fun onError(errorCode: Int, description: String) { synchronized(events) { events += "error $errorCode" } }
    }

    private fun startedManager(video: File): DaldaViaManager {
        val manager = DaldaViaManager(null)
        appContextHolder()
        // Clears the model manager singleton so each manager starts from a fresh one.
        LocalModelManager.instance = null
        manager.initialize(DaldaViaDownloadListener(c_2(video.path, null), null, 0L))
        // Waits through awaitMain until initialize has set the engine.
        awaitMain { manager.engine != null }
        return manager
    }

    private fun decode(video: File, decoder: FrameDecoder) {
        val extractor = MediaExtractorFactory.create(video.path)
        extractor.setDataSource(video.path)
        extractor.selectTrack(0)
        val renderer = FrameRenderer(32, 32)
        val codec = b_2.b(extractor.getTrackFormat(0), renderer.surface, null, null)
        // The heap buffer holds one 32 by 32 frame at four bytes per pixel, 4096 bytes.
        decoder.decodeFrames(extractor, codec, renderer, ByteBuffer.allocate(32 * 32 * 4), 32, 32)
    }

    @Test
    fun thePersonPickedOnAFrameIsTrackedOverEachFrameOfAVideoIntoTheCache() {
        val video = TestVideo.write(folder.newFile("clip.mp4"), 10, 100_000L, 5, 32, 32)
        val manager = startedManager(video)
        assertNotNull(manager.engine)

        val picked = manager.selectPerson(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888), listOf(Point(4, 6), Point(20, 30)))
        // The picked rectangle spans the two points, from (4, 6) to (20, 30).
        assertEquals(listOf(4f, 6f, 20f, 30f), listOf(picked.left, picked.top, picked.right, picked.bottom))

        // startDetect hands this decode to the editor's executor, whose frame buffer is direct (array-backed
        // on Android only); here the frames are decoded into a heap buffer.
        val tracked = Tracked()
        val callback = DaldaViaCallback(manager, tracked, video.path)
        val decoder = FrameDecoder().apply { startMs = 0L; endMs = 1000L; listener = callback }
        decode(video, decoder)

        assertEquals(listOf("end 10"), tracked.events)
        // The cache dir is filesDir, then the content suffix, then daldaVia/noId, then the video's
        // SHA-256.
        val dir = File(RuntimeEnvironment.getApplication().filesDir.path + media.frame.ContentPath.contentSuffix + "daldaVia/noId",
            app.util6.MediaUtils.getFileSha256(video, true))
        // Ten frames 100 000 µs apart give files named 0, 100000 and so on up to 900000, and the
        // first of them holds the picked rectangle as JSON.
        assertEquals((0 until 10).map { (it * 100_000L).toString() }.toSet(), dir.list()!!.toSet())
        assertEquals("""[{"left":4.0,"top":6.0,"right":20.0,"bottom":30.0}]""", File(dir, "0").readText())
    }

    @Test
    fun stoppingWhileAVideoIsTrackedEndsItsDecode() {
        val video = TestVideo.write(folder.newFile("stopped.mp4"), 10, 100_000L, 5, 32, 32)
        val manager = startedManager(video)

        // the decoder startDetect keeps; the user stops the tracking after its third frame
        val tracked = Tracked()
        val tracking = DaldaViaCallback(manager, tracked, video.path)
        var frames = 0
        val decoder = FrameDecoder().apply { startMs = 0L; endMs = 1000L }
        // Delegation forwards every other call to tracking; only onFrame is wrapped, to count
        // frames and stop after the third.
        decoder.listener = object : FrameCallback by tracking {
            override fun onFrame(pixels: ByteBuffer, width: Int, height: Int, presentationTimeUs: Long) {
                tracking.onFrame(pixels, width, height, presentationTimeUs)
                if (++frames == 3) manager.stop()
            }
        }
        // Giving the manager this decoder lets stop end this decode.
        manager.thumbnailExtractor = decoder
        decode(video, decoder)

        // Exactly three frames pass and neither onStart nor onError is heard, so the stop ends the
        // decode without an end or error event.
        assertEquals(3, frames)
        assertEquals(emptyList<String>(), tracked.events)
    }
}
