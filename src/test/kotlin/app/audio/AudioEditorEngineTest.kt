/*
 * Feeds generated PCM sources into the audio engine and checks decoding, format conversion,
 * fading, cached-wave lookup and failure. pcmSource writes a file of constant samples and returns
 * its path, and samples reads Short values back from a chunk. Each engine must succeed in
 * prepare() before readProcessed returns data. tearDown resets shared media state so sources from
 * one test do not reach another.
 */
package app.audio

import audio2.constant
import audio2.pcmSource
import audio2.resetMedia
import audio2.samples
import com.huawei.hms.audioeditor.HAEEditorLibraryApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioEditorEngineTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        // The editor library reads its context from this static field, so it is set before any
        // engine is built.
        HAEEditorLibraryApplication.context = context
    }

    @After
    fun tearDown() {
        resetMedia()
        stopKoin()
    }

    /**
     * Returns the distinct sample values in the first frame read at timeMs; a constant source
     * gives a one-element set.
     */
    private fun values(engine: AudioEngine, timeMs: Long) =
        samples(engine.readProcessed(timeMs)!!.frames[0].bytes).toSet()

    @Test
    fun aPcmFileIsDecodedInFortyMsChunksAndFaded() {
        val engine = AudioEngine(pcmSource("song.pcm", 44100, 2, constant(44100, 2, 8000)))
        assertTrue(engine.prepare())
        // fade in and out over 200 ms each, inside a window from 0 to 1000 ms
        engine.eqLow = 200
        engine.eqHigh = 200
        engine.effectEnd = 1000
        for (timeMs in 0L until 1000L step 40L) {
            val chunk = engine.readProcessed(timeMs)!!.frames[0]
            // 40 ms at 44100 Hz is 1764 frames; two channels of two bytes each make 1764 × 4 =
            // 7056 bytes.
            assertEquals(7056, chunk.bytes.size)
            // Expected gain is a linear ramp, e.g. at 120 ms 8000 × 0.6 = 4800, and at 880 ms
            // (1000 − 880) / 200 = 0.6 also gives 4800.
            val ratio = when {
                timeMs <= 200 -> timeMs / 200f
                timeMs >= 800 -> (1000 - timeMs) / 200f
                else -> 1f
            }
            // Every sample in a chunk shares one value, so the gain is taken at the chunk's start
            // time, not per sample.
            assertEquals("at $timeMs ms", setOf((8000 * ratio).toInt().toShort()), samples(chunk.bytes).toSet())
        }
        engine.release()
    }

    @Test
    fun otherFormatsComeOutAsStereoAt44100AndACachedWaveIsPreferred() {
        val mono = AudioEngine(pcmSource("voice.pcm", 22050, 1, constant(22050, 1, 3000)))
        assertTrue(mono.prepare())
        val chunk = mono.readProcessed(0L)!!.frames[0].bytes
        // 40 ms of mono at 22050 Hz becomes about 40 ms of stereo at 44100 Hz
        assertTrue(chunk.size in 7040..7064 && chunk.size % 4 == 0)
        // The value 3000 passes through unchanged: converting rate and channels does not change
        // the level.
        assertEquals(setOf<Short>(3000), samples(chunk).toSet())

        val original = pcmSource("take.mp3", 44100, 2, constant(4410, 2, 1000))
        // The cache folder is derived from the original source, so the wave is written there under
        // the source's base name with .wav.
        val cacheFolder = File(thumbnail.AudioCacheManager.getWaveCacheFolder(original))
        pcmSource(File(cacheFolder, "take.wav"), 44100, 2, constant(4410, 2, 2000))
        val cached = AudioEngine(original)
        assertTrue(cached.prepare())
        // Reading 2000 rather than 1000 shows the engine took the cached wave instead of the mp3.
        assertEquals(setOf<Short>(2000), values(cached, 0L))
        // a source of the same name elsewhere does not take that cached wave
        val other = AudioEngine(pcmSource("other/take.mp3", 44100, 2, constant(4410, 2, 500)))
        assertTrue(other.prepare())
        assertEquals(setOf<Short>(500), values(other, 0L))
    }

    @Test
    fun aFileWithoutSuffixInAFolderWithADotIsDecoded() {
        val engine = AudioEngine(pcmSource("takes.v2/song", 44100, 2, constant(4410, 2, 1000)))
        assertTrue(engine.prepare())
        // The dot in the folder name is not taken as the file's suffix, so the file still decodes.
        assertEquals(setOf<Short>(1000), values(engine, 0L))
        engine.release()
    }

    @Test
    fun aMissingFileFailsToPrepareAndGivesNoPcm() {
        val engine = AudioEngine(File(context.filesDir, "missing.mp3").path)
        // prepare reports failure, and readProcessed then returns null instead of throwing.
        assertFalse(engine.prepare())
        assertNull(engine.readProcessed(0L))
        engine.release()
    }
}
