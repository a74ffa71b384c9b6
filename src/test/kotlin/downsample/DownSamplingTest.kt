/*
 * Runs DownSamplingManager end to end under Robolectric, with a text-file demuxer, surface-backed
 * codecs and an EGL presentation-time shadow in place of the device. setUp registers a
 * pass-through AVC decoder and a surface-input encoder; the encoder records the first 8-byte long
 * of each input buffer, which is the presentation time ShadowSurfaceCodec.queue writes, along with
 * every format it is configured with. Each test starts down-sampling, pumps the main looper until
 * onSamplingEnd fires, and then checks end codes, encoder settings, encoded frame times and output
 * names. DownSamplingRules is the app.render4 manager under an import alias and is distinct from
 * the downsample package's DownSamplingManager.
 */
package downsample

import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Looper
import android.view.Surface
import analytics.AppContextHolder
import app.render4.DownSamplingManager.SamplingListener
import frame.extractor.ShadowVideoExtractor
import frame.extractor.TestVideo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import app.render4.DownSamplingManager as DownSamplingRules

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVideoExtractor::class, ShadowSurfaceCodec::class, ShadowPresentationEGLExt::class])
class DownSamplingTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Both lists are filled from codec callbacks and read by the test, and CopyOnWriteArrayList
     * lets adding and iterating proceed without explicit locking.
     */
    private val encoded = CopyOnWriteArrayList<Long>()
    private val encoderFormats = CopyOnWriteArrayList<MediaFormat>()

    @Before
    fun setUp() {
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication()
        // The decoder copies input to output unchanged, and onConfigured hands its output surface
        // to ShadowSurfaceCodec so that rendering a buffer can signal that surface's texture.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) { output.put(input) }
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
                ShadowSurfaceCodec.decoderSurface = surface
            }
        }))
        val format = MediaFormat.createVideoFormat("video/avc", 1920, 1080)
        // The encoder advertises only the surface color format, so DownSamplingManager has to feed
        // it through createInputSurface, which the shadow intercepts.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.encoder").setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()
                ).build()
        )
        ShadowMediaCodec.addEncoder("c2.test.avc.encoder", ShadowMediaCodec.CodecConfig(64, 64, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {
                // Buffers shorter than 8 bytes, such as the empty end-of-stream buffer, are
                // skipped; reading through a duplicate leaves the original's position for
                // output.put, and the order is set again because a duplicate does not keep it.
                if (input.remaining() >= 8) encoded += input.duplicate().order(input.order()).long
                output.put(input)
            }
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
                encoderFormats += format
            }
        }))
    }

    @After
    fun tearDown() {
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodecList.reset()
        // The static shadow fields are cleared so that a later test cannot queue into a released
        // encoder or signal a stale surface.
        ShadowSurfaceCodec.encoder = null
        ShadowSurfaceCodec.decoderSurface = null
        stopKoin()
    }

    /**
     * progress gathers each onSamplingStart position, with 100 as the last, and ends gathers the
     * end codes: 0 for success and -1 for failure.
     */
    private class Ends : SamplingListener {
        val progress = CopyOnWriteArrayList<Int>()
        val ends = CopyOnWriteArrayList<Int>()
        override fun onSamplingStart(position: Int) { progress += position }
        override fun onSamplingEnd(position: Int) { ends += position }
    }

    /**
     * Idles the main looper every 5 ms until an end arrives or 30 s pass; on timeout it returns
     * quietly and the next assertion fails.
     */
    private fun awaitEnd(ends: Ends) {
        val deadline = System.currentTimeMillis() + 30_000
        while (ends.ends.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun a4kVideoIsDownSampledTo1080pUnderItsHashNameAndThenCountsAsDone() {
        // 3 s at 10 frames a second, 3840x2160: larger than 1080x2560, so it is to be down-sampled
        val path = TestVideo.write(folder.newFile("clip.mp4"), 30, 100_000L, 10, 3840, 2160).path
        assertEquals(0, DownSamplingRules.getDownSamplingType(3840, 2160, path))

        val ends = Ends()
        // A return of 0 means the job was accepted; its result arrives later through the listener.
        assertEquals(0, DownSamplingManager().startDownSampling(path, ends))
        awaitEnd(ends)

        assertEquals(listOf(0), ends.ends)
        assertEquals(100, ends.progress.last())
        val encoderFormat = encoderFormats.single()
        // The 3840x2160 source is halved to 1920x1080.
        assertEquals(1920, encoderFormat.getInteger(MediaFormat.KEY_WIDTH))
        assertEquals(1080, encoderFormat.getInteger(MediaFormat.KEY_HEIGHT))
        // every frame is decoded, drawn and encoded at its own time
        assertEquals((0 until 30).map { it * 100_000L }, encoded)
        // The result is named with the _1080x2560.mp4 suffix, sits directly in getOutputDir, and
        // is not empty.
        val output = DownSamplingManager.getDownSamplingFile(path)
        assertTrue(output.endsWith("_1080x2560.mp4"))
        assertEquals(File(DownSamplingManager.getOutputDir(), File(output).name).path, output)
        assertTrue(File(output).length() > 0)
        // Once the output exists, the same size and path are classed as 2 and no longer 0.
        assertEquals(2, DownSamplingRules.getDownSamplingType(3840, 2160, path))
    }

    @Test
    fun aVideoAbove50FramesASecondKeepsItsSizeAndEveryOtherFrame() {
        // 12 frames 16,667 us apart make about 60 frames a second, with a sync frame every 6 and a
        // container frame rate of 60, at the default 1280x720.
        val path = TestVideo.write(folder.newFile("fast.mp4"), 12, 16_667L, 6, frameRate = 60).path
        assertEquals(0, DownSamplingRules.getDownSamplingType(1280, 720, path))

        val ends = Ends()
        assertEquals(0, DownSamplingManager().startDownSampling(path, ends))
        awaitEnd(ends)

        assertEquals(listOf(0), ends.ends)
        val encoderFormat = encoderFormats.single()
        // The size stays at 1280x720 while the frame rate drops to 30.
        assertEquals(listOf(1280, 720, 30), listOf(MediaFormat.KEY_WIDTH, MediaFormat.KEY_HEIGHT, MediaFormat.KEY_FRAME_RATE).map { encoderFormat.getInteger(it) })
        // Only the even frames reach the encoder: times 0, 33,334, 66,668 and so on up to 166,670
        // us.
        assertEquals((0 until 12 step 2).map { it * 16_667L }, encoded)
    }

    @Test
    fun theSizeRuleSaysWhichVideosNeedNoDownSampling() {
        val path = TestVideo.write(folder.newFile("hd.mp4"), 10, 100_000L, 10).path
        // 1280x720 is classed as 1, a 1080x4000 tall video as 0, and a zero width as -1.
        assertEquals(1, DownSamplingRules.getDownSamplingType(1280, 720, path))
        assertEquals(0, DownSamplingRules.getDownSamplingType(1080, 4000, path))
        assertEquals(-1, DownSamplingRules.getDownSamplingType(0, 720, path))
        // The 4000 height is capped at 2560, and 1080 × 2560 / 4000 is 691.2, for which the method
        // answers 690.
        assertEquals(android.util.Pair.create(690, 2560), DownSamplingManager.calculateTargetSize(1080, 4000))
    }

    @Test
    fun aMissingFileIsRefusedAndAFileWithoutDurationEndsInAnError() {
        val ends = Ends()
        // A path with no file is refused at once with -1, and no end callback follows.
        assertEquals(-1, DownSamplingManager().startDownSampling(folder.root.path + "/none.mp4", ends))
        assertTrue(ends.ends.isEmpty())

        val path = TestVideo.write(folder.newFile("noduration.mp4"), 10, 100_000L, 10, 3840, 2160, withDuration = false).path
        // A file with no duration is still accepted with 0, but it ends with -1, gets no output
        // name, and leaves no .temp file behind in the output directory.
        assertEquals(0, DownSamplingManager().startDownSampling(path, ends))
        awaitEnd(ends)
        assertEquals(listOf(-1), ends.ends)
        assertEquals("", DownSamplingManager.getDownSamplingFile(path))
        assertFalse(File(DownSamplingManager.getOutputDir()).list()!!.any { it.endsWith(".temp") })
    }
}
