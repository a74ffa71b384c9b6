/*
 * TestVideo writes small text files, and ShadowVideoExtractor reads them in place of
 * MediaExtractor. setDataSource parses the header into a MediaFormat and loads each sample's time
 * and sync flag, then seekTo picks a sample index. The sample getters and readSampleData report
 * the sample at that index, and advance steps it forward. readSampleData writes each sample's time
 * as a long, so the downstream test codecs can tell frames apart by content.
 */
package frame.extractor

import android.media.MediaExtractor
import android.media.MediaFormat
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

/**
 * A small video file: a header line (mime, width, height, rotation, duration in us or -1, and the
 * frame rate when one is given), then
 * one line a sample (time in us, 1 for a sync frame).
 */
object TestVideo {
    fun write(file: File, frames: Int, stepUs: Long, gop: Int, width: Int = 1280, height: Int = 720,
              rotation: Int = 0, withDuration: Boolean = true, frameRate: Int = 0): File {
        file.parentFile?.mkdirs()
        // For example, 30 frames at 100,000 us give a duration of 3,000,000; -1 marks no duration,
        // and the reader then leaves the key out.
        val duration = if (withDuration) frames * stepUs else -1L
        file.writeText(buildString {
            append("video/avc $width $height $rotation $duration${if (frameRate > 0) " $frameRate" else ""}\n")
            // A frame is a sync frame when its index is a multiple of gop, so gop 10 marks frames
            // 0, 10 and 20.
            for (i in 0 until frames) append("${i * stepUs} ${if (i % gop == 0) 1 else 0}\n")
        })
        return file
    }
}

/** The device's demuxer for [TestVideo] files: seeks to sync samples the way MediaExtractor does. */
@Implements(MediaExtractor::class)
class ShadowVideoExtractor {
    private var format: MediaFormat? = null
    private var times = LongArray(0)
    private var sync = BooleanArray(0)
    private var index = 0

    @Implementation
    protected fun setDataSource(path: String) {
        val file = File(path)
        // A missing path and a directory both throw here.
        if (!file.isFile) throw IOException("Failed to instantiate extractor.")
        // Blank lines are dropped so that the trailing newline does not turn into an empty sample.
        val lines = file.readLines().filter { it.isNotBlank() }
        val head = lines[0].split(" ")
        format = MediaFormat.createVideoFormat(head[0], head[1].toInt(), head[2].toInt()).apply {
            setInteger("rotation-degrees", head[3].toInt())
            if (head[4].toLong() >= 0) setLong(MediaFormat.KEY_DURATION, head[4].toLong())
            if (head.size > 5) setInteger(MediaFormat.KEY_FRAME_RATE, head[5].toInt())
        }
        val samples = lines.drop(1).map { it.split(" ") }
        times = samples.map { it[0].toLong() }.toLongArray()
        sync = samples.map { it[1] == "1" }.toBooleanArray()
        index = 0
    }

    /**
     * Until a source is loaded there are no tracks.
     */
    @Implementation
    protected fun getTrackCount() = if (format == null) 0 else 1

    @Implementation
    protected fun getTrackFormat(track: Int): MediaFormat = format!!

    @Implementation
    protected fun selectTrack(track: Int) {}

    @Implementation
    protected fun seekTo(timeUs: Long, mode: Int) {
        val syncs = times.indices.filter { sync[it] }
        index = when (mode) {
            // PREVIOUS_SYNC takes the last sync frame at or before the time, or the first sync
            // frame if there is none; NEXT_SYNC takes the first at or after it, or moves past the
            // end so getSampleTime answers -1; any other mode takes the closest sync frame. For
            // example, with syncs at 0 and 1,000,000, seeking back from 1,500,000 lands on
            // 1,000,000.
            MediaExtractor.SEEK_TO_PREVIOUS_SYNC -> syncs.lastOrNull { times[it] <= timeUs } ?: syncs.first()
            MediaExtractor.SEEK_TO_NEXT_SYNC -> syncs.firstOrNull { times[it] >= timeUs } ?: times.size
            else -> syncs.minByOrNull { Math.abs(times[it] - timeUs) }!!
        }
    }

    @Implementation
    protected fun getSampleTime() = if (index < times.size) times[index] else -1L

    @Implementation
    protected fun getSampleFlags() = if (index < times.size && sync[index]) MediaExtractor.SAMPLE_FLAG_SYNC else 0

    @Implementation
    protected fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        // Past the last sample the read answers -1, as MediaExtractor does at end of stream.
        if (index >= times.size) return -1
        buffer.position(offset)
        // The time goes in at offset in the buffer's own byte order, and 8 bytes are reported as
        // the sample size.
        buffer.putLong(times[index])
        return 8
    }

    @Implementation
    protected fun advance(): Boolean = ++index < times.size

    @Implementation
    protected fun release() {}
}
