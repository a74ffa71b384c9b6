/*
 * Checks that FrameDecoder passes on only the frames inside its start and end times, along with
 * their times and progress values. SampleTrack hands out ten key-frame samples 100 ms apart, and
 * each sample's payload is its own time. They go into a shadowed AVC decoder that copies input to
 * output and renders to a FrameRenderer surface. Recorder keeps every frame time, progress value
 * and onStart call. decode builds and starts the codec first, then the FrameDecoder, runs
 * decodeFrames once, and releases the codec afterwards.
 */
package media.frame

import android.media.MediaCodec
import android.media.MediaFormat
import com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2
import extractor.MediaExtractorWrapper
import media.pipeline.FrameRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaCodec
import java.nio.ByteBuffer

/** A video track of `count` samples, one every `stepUs`, the way a demuxer hands them out. */
class SampleTrack(private val count: Int, private val stepUs: Long) : MediaExtractorWrapper {
    /**
     * Position of the next sample. seekTo sets it by integer division, so a seek to 250_000 µs
     * with a 100_000 step lands on sample 2, at 200_000.
     */
    private var index = 0
    override fun setDataSource(path: String) {}
    override fun getTrackCount() = 1
    override fun getTrackFormat(index: Int): MediaFormat = MediaFormat.createVideoFormat("video/avc", 64, 36)
    override fun selectTrack(index: Int) {}
    override fun setOption(option: Int) {}
    override fun seekTo(mode: Int, timeUs: Long) { index = (timeUs / stepUs).toInt() }
    /**
     * Past the last sample this returns -1, the time the extractor gives at the end of the stream.
     */
    override fun getSampleTime() = if (index < count) index * stepUs else -1L
    /**
     * Every sample is a key frame, so a seek to any sample time lands exactly on that sample.
     */
    override fun getSampleFlags() = if (index < count) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
    override fun readSampleData(buffer: ByteBuffer): Int {
        if (index >= count) return -1
        buffer.clear()
        // The payload is the sample's 8-byte time, which the copying codec passes through
        // unchanged.
        buffer.putLong(getSampleTime())
        return 8
    }
    /**
     * Pre-increments, so advancing from the last sample (index 9 of 10) returns false.
     */
    override fun advance() = ++index < count
    override fun release() {}
}

class Recorder : FrameCallback {
    val frames = ArrayList<Long>()
    val progress = ArrayList<Int>()
    var finished = 0
    override fun onProgress(progress: Int) { this.progress += progress }
    /**
     * Each call counts as one finished run, and both tests expect exactly one.
     */
    override fun onStart(id: Int, lastUs: Long, message: String) { finished++ }
    override fun onFrame(pixels: ByteBuffer, width: Int, height: Int, presentationTimeUs: Long) { frames += presentationTimeUs }
    override fun onError(errorCode: Int, description: String) {}
}

@RunWith(RobolectricTestRunner::class)
class FrameDecoderTest {
    @After
    fun tearDown() = stopKoin()

    private fun decode(startMs: Long, endMs: Long): Pair<Recorder, FrameRenderer> {
        // The codec copies each input buffer into its output. The 64-byte buffers hold the 8-byte
        // samples with room to spare.
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
        val renderer = FrameRenderer(64, 36)
        val codec = MediaCodec.createDecoderByType("video/avc")
        // The codec renders to the renderer's surface, which is how framesRendered counts frames.
        codec.configure(MediaFormat.createVideoFormat("video/avc", 64, 36), renderer.surface, null, 0)
        codec.start()
        val recorder = Recorder()
        val decoder = FrameDecoder().apply {
            // Progress is reported against this duration: a frame at 200_000 µs of 1_000_000 gives
            // 20.
            durationUs = 1_000_000L
            this.startMs = startMs
            this.endMs = endMs
            listener = recorder
        }
        // Ten samples, from 0 to 900_000 µs, fill the one-second duration. The pixel buffer holds
        // 64 × 36 × 4 = 9216 bytes, four per pixel.
        decoder.decodeFrames(SampleTrack(10, 100_000L), f_2(codec, renderer.surface), renderer, ByteBuffer.allocateDirect(64 * 36 * 4), 64, 36)
        codec.release()
        return recorder to renderer
    }

    @Test
    fun framesBetweenStartAndEndAreDeliveredWithTheirTimesAndProgress() {
        // Samples 2 through 6 fall inside 200 to 600 ms, so both ends of the range are included.
        val (recorder, renderer) = decode(200, 600)
        assertEquals(listOf(200_000L, 300_000L, 400_000L, 500_000L, 600_000L), recorder.frames)
        // the frame past the end reports 100 and ends the loop without being drawn
        assertEquals(listOf(20, 30, 40, 50, 60, 100), recorder.progress)
        assertEquals(1, recorder.finished)
        // Seven frames reach the renderer, while onFrame gets only five.
        assertEquals(7, renderer.framesRendered)
    }

    @Test
    fun theEndOfTheStreamEndsTheLoopWhenTheRangeGoesPastIt() {
        // The range runs far past the one-second stream, so the loop stops at the end of the
        // stream after all ten frames, and progress still ends at 100.
        val (recorder, _) = decode(0, 5_000)
        assertEquals((0 until 10).map { it * 100_000L }, recorder.frames)
        assertEquals(100, recorder.progress.last())
        assertEquals(1, recorder.finished)
    }
}
