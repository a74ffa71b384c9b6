/*
 * Runs VideoFrameTask over clips written by TestVideo and read through ShadowVideoExtractor, then
 * checks frame times, output sizes and error codes. pull gives the same Sizes object to the
 * FrameDecoder as its listener and to the task as its callback. That way frames and errors from
 * either one end up in the same lists.
 */
package media.frame

import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class])
class VideoFrameTaskTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun decoder() = ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })

    @After
    fun tearDown() = stopKoin()

    /**
     * Records each frame as (time, width, height) and each error code, in the order they arrive.
     */
    private class Sizes : FrameCallback {
        val frames = ArrayList<Triple<Long, Int, Int>>()
        override fun onProgress(progress: Int) {}
        override fun onStart(id: Int, lastUs: Long, message: String) {}
        override fun onFrame(pixels: ByteBuffer, width: Int, height: Int, presentationTimeUs: Long) {
            frames += Triple(presentationTimeUs, width, height)
        }
        val errors = ArrayList<Int>()
        override fun onError(errorCode: Int, description: String) { errors += errorCode }
    }

    private fun pull(path: String, startMs: Long, endMs: Long): Sizes {
        val sizes = Sizes()
        // startMs and endMs are milliseconds, while the times recorded by onFrame are
        // microseconds.
        val decoder = FrameDecoder().apply { this.startMs = startMs; this.endMs = endMs; listener = sizes }
        VideoFrameTask(decoder, path, sizes).run()
        return sizes
    }

    @Test
    fun theFramesOfTheRangeComeAtMost720PixelsOnTheLongerSide() {
        val path = TestVideo.write(folder.newFile("clip.mp4"), 30, 100_000L, 10).path
        val frames = pull(path, 1000, 1500)
        // Frames 10 through 15 fall inside 1000 to 1500 ms, both ends included. Each is scaled to
        // 720 by 405.
        assertEquals((10..15).map { Triple(it * 100_000L, 720, 405) }, frames.frames)

        // With a rotation of 90, the expected width and height swap to 405 by 720.
        val portrait = TestVideo.write(folder.newFile("portrait.mp4"), 5, 100_000L, 5, rotation = 90).path
        assertEquals(List(5) { Triple(it * 100_000L, 405, 720) }, pull(portrait, 0, 1000).frames)
    }

    @Test
    fun aMissingFileGivesNoFrames() {
        // A path with no file produces no frames and does not throw.
        assertTrue(pull(folder.root.path + "/none.mp4", 0, 1000).frames.isEmpty())
    }

    @Test
    fun aFileTheExtractorCannotOpenIsReportedToTheCallback() {
        // The same missing file reaches the callback as error code 20112, exactly once.
        assertEquals(listOf(20112), pull(folder.root.path + "/none.mp4", 0, 1000).errors)
    }
}
