/*
 * Checks the audio engine end to end under Robolectric. A constant PCM source is prepared, read in
 * 40 ms chunks and enqueued on an AudioPlayer, and the bytes that the shadow AudioTrack receives
 * are compared with the volume and fade each chunk should carry. Two smaller cases follow: a
 * missing file never prepares and yields no PCM, and AudioVolumeScaler scales 16-bit frames while
 * returning frames of another bit depth unchanged.
 */
package audio2

import android.media.AudioTrack
import app.audio2.AudioVolumeScaler
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AudioEngineTest {
    /**
     * Collects every byte the shadow track reports. It is guarded by synchronizing on itself,
     * because the listener appends from the track's writing thread while the test thread polls its
     * size.
     */
    private val written = ByteArrayOutputStream()
    private val listener = ShadowAudioTrack.OnAudioDataWrittenListener { _: AudioTrack, bytes: ByteArray, _ ->
        synchronized(written) { written.write(bytes) }
    }

    @After
    fun tearDown() {
        // Only the first case registers the listener, but removing it in every teardown keeps a
        // later case from appending to a stale buffer.
        ShadowAudioTrack.removeAudioDataListener(listener)
        resetMedia()
        stopKoin()
    }

    @Test
    fun aPcmFileIsDecodedScaledFadedAndPlayed() {
        val path = pcmSource("tone.pcm", 44100, 2, constant(44100, 2, 8000))
        val engine = AudioEngine(path)
        assertTrue(engine.prepare())
        engine.volume = 0.5f
        // fade in and out over 200 ms each, inside a window from 0 to 1000 ms
        engine.pitchSemitones = 200
        engine.pitchCents = 200
        engine.rangeEnd = 1000
        ShadowAudioTrack.addAudioDataListener(listener)
        val player = AudioPlayer()
        player.initTrack()

        val expected = mutableListOf<Int>()
        for (timeMs in 0L until 1000L step 40L) {
            val chunk = engine.getProcessedPcm(timeMs, 40L)!!
            // 40 ms at 44100 Hz is 1764 frames, which makes 3528 samples over 2 channels and 7056
            // bytes at 2 bytes each.
            assertEquals(7056, chunk.frames[0].bytes.size)
            // A linear ramp over the first and last 200 ms. For example, 120 ms gives 0.6 and so
            // 2400, and 880 ms gives (1000 - 880) / 200 = 0.6 as well.
            val ratio = when {
                timeMs <= 200 -> timeMs / 200f
                timeMs >= 800 -> (1000 - timeMs) / 200f
                else -> 1f
            }
            expected += (4000 * ratio).toInt()
            // Runs on the test thread, so chunks reach the player in timestamp order.
            EnqueueTask(player, chunk).run()
        }
        engine.release()

        // Waits up to 10 s for all 25 chunks, 25 * 7056 = 176400 bytes, since the track writes
        // them on its own thread.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (synchronized(written) { written.size() } < 25 * 7056 && System.nanoTime() < deadline) {
            Thread.sleep(20)
        }
        player.release()
        val played = synchronized(written) { written.toByteArray() }
        assertEquals(25 * 7056, played.size)
        // each 40 ms chunk reaches the track whole, every sample at the chunk's volume and fade
        for (chunk in 0 until 25) {
            val chunkSamples = samples(played.copyOfRange(chunk * 7056, (chunk + 1) * 7056))
            assertTrue("chunk $chunk", chunkSamples.all { it.toInt() == expected[chunk] })
        }
        // Chunks 0 to 5 cover 0 to 200 ms of the ramp. Chunk 12 (480 ms) is at full volume, and
        // chunk 24 (960 ms) gives 40 / 200 = 0.2, which is 800.
        assertEquals(listOf(0, 800, 1600, 2400, 3200, 4000), expected.take(6))
        assertEquals(4000, expected[12])
        assertEquals(800, expected[24])
    }

    @Test
    fun aMissingFileFailsToPrepareAndGivesNoPcm() {
        val engine = AudioEngine(File(RuntimeEnvironment.getApplication().filesDir, "missing.wav").path)
        assertFalse(engine.prepare())
        // A second prepare after a failure also returns false.
        assertFalse(engine.prepare())
        assertNull(engine.getProcessedPcm(0L, 40L))
        engine.release()
    }

    @Test
    fun framesOfAnotherBitDepthKeepTheirSamplesWhenTheVolumeChanges() {
        val eightBit = byteArrayOf(0x10, 0x7f, -0x80, 0x20)
        val pcm = AudioPackage().apply {
            frames.add(AudioFrame(0L, eightBit, 8, 44100, 2))
            frames.add(AudioFrame(0L, byteArrayOf(0x00, 0x40), 16, 44100, 2))
        }

        val scaled = AudioVolumeScaler().scaleVolume(pcm, 1.5f).frames

        assertArrayEquals(eightBit, scaled[0].bytes)
        // The 16-bit bytes are little-endian 0x4000 = 16384. Times 1.5 this is 24576 = 0x6000,
        // stored as 0x00, 0x60.
        assertArrayEquals(byteArrayOf(0x00, 0x60), scaled[1].bytes)
    }
}
