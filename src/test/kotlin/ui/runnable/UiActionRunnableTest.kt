/*
 * Checks that a changed output format reaches AudioDecodeEngine when the decode thread's
 * outputFormatListener runs. A 44100 Hz stereo source gives 4 bytes per sample. After a 22050 Hz
 * mono format is set, it gives 2, that is 2 bytes per channel in both cases. Media fakes and Koin
 * are reset after each test.
 */
package ui.runnable

import android.media.MediaFormat
import audio2.AudioDecodeEngine
import audio2.constant
import audio2.pcmSource
import audio2.resetMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiActionRunnableTest {
    @After
    fun reset() {
        resetMedia()
        stopKoin()
    }

    @Test
    fun aNewOutputFormatReachesTheDecodeEngineThroughSlot2() {
        val engine = AudioDecodeEngine(pcmSource("slot2.pcm", 44100, 2, constant(4410, 2, 1)))
        assertTrue(engine.prepare())
        assertEquals(4, engine.oneSampleBytes)

        engine.decodeThread.mediaFormat = MediaFormat.createAudioFormat("audio/raw", 22050, 1)
        engine.decodeThread.outputFormatListener.run()

        assertEquals(22050, engine.sampleRate)
        assertEquals(2, engine.oneSampleBytes)
    }
}
