/*
 * Checks which raw PCM formats AudioFormatInfo gives a converter. A format above 48 kHz with a
 * supported pcm-encoding gets one and reports 44100 Hz stereo, while 48 kHz keeps its own rate and
 * channel count with no converter.
 */
package downsample

import android.media.MediaFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioFormatInfoTest {
    @After
    fun tearDown() = stopKoin()

    private fun pcm(sampleRate: Int, channels: Int, encoding: Int) =
        MediaFormat.createAudioFormat("audio/raw", sampleRate, channels).apply { setInteger("pcm-encoding", encoding) }

    @Test
    fun onlyPcmAbove48kHzIsConvertedTo44100HzStereo() {
        val high = AudioFormatInfo(pcm(96000, 1, 4))
        assertNotNull(high.converter)
        // The input is 96 kHz mono, but after conversion it is reported as 44100 Hz with 2
        // channels.
        assertEquals(44100 to 2, high.sampleRate to high.channelCount)

        val standard = AudioFormatInfo(pcm(48000, 1, 2))
        assertNull(standard.converter)
        assertEquals(48000 to 1, standard.sampleRate to standard.channelCount)

        // an encoding other than 2, 3 or 4 keeps the input as it is
        val other = AudioFormatInfo(pcm(96000, 6, 21))
        assertNull(other.converter)
        assertEquals(96000 to 6, other.sampleRate to other.channelCount)
    }
}
