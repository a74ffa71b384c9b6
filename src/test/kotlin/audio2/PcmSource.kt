/*
 * Feeds tests raw 16-bit PCM through Robolectric's media shadows. pcmSource writes the bytes to a
 * file and registers them as that path's extractor track, alongside an audio/raw decoder. constant
 * builds such PCM and samples reads it back. resetMedia clears the extractor and codec
 * registrations, and tests call it afterwards.
 */
package audio2

import android.media.MediaFormat
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Writes 16-bit PCM to a file and serves it through Robolectric's extractor, with a decoder that copies
 * 7056 bytes (40 ms of 44.1 kHz stereo) at a time. */
fun pcmSource(file: File, sampleRate: Int, channels: Int, pcm: ByteArray): String {
    file.parentFile?.mkdirs()
    file.writeBytes(pcm)
    val format = MediaFormat.createAudioFormat("audio/raw", sampleRate, channels)
    // Duration in microseconds is bytes divided by bytes per second; 88200 bytes at 44100 Hz
    // stereo is 500000 µs. Multiplying before dividing keeps the fraction.
    format.setLong(MediaFormat.KEY_DURATION, pcm.size * 1_000_000L / (sampleRate * channels * 2))
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, pcm)
    // Input and output buffers are both 7056 bytes, and the decoder copies input to output
    // unchanged.
    ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(7056, 7056) { input, output -> output.put(input) })
    return file.path
}

fun pcmSource(name: String, sampleRate: Int, channels: Int, pcm: ByteArray): String =
    pcmSource(File(RuntimeEnvironment.getApplication().filesDir, name), sampleRate, channels, pcm)

/** 16-bit little-endian PCM holding one value in every sample. */
fun constant(frames: Int, channels: Int, value: Short): ByteArray {
    val buffer = ByteBuffer.allocate(frames * channels * 2).order(ByteOrder.LITTLE_ENDIAN)
    repeat(frames * channels) { buffer.putShort(value) }
    return buffer.array()
}

fun samples(bytes: ByteArray): ShortArray {
    // An odd trailing byte is dropped by the halving.
    val shorts = ShortArray(bytes.size / 2)
    ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts)
    return shorts
}

fun resetMedia() {
    ShadowMediaExtractor.reset()
    ShadowMediaCodec.clearCodecs()
}
