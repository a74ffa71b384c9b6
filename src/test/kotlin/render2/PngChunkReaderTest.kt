/*
 * Writes a two-frame animated PNG byte by byte and reads it back through Demuxer, BoxReader and
 * CrcChunkReader. The file holds the signature, IHDR, acTL, a control chunk and IDAT for the first
 * frame, then a control chunk and two fdAT data chunks for the second. The tests check four
 * things: each frame becomes a standalone PNG that ImageIO decodes, with its offset and delay; a
 * still PNG or a text file makes the reader throw Fa; an fdAT chunk is rewritten as IDAT with a
 * fresh CRC at any read size; and a bad length or a step past IEND throws.
 */
package render2

import com.huawei.hms.videoeditor.sdk.p.Fa
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.zip.CRC32
import java.util.zip.Deflater
import javax.imageio.ImageIO

class PngChunkReaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Reads a four-letter chunk type as a big-endian int, the form boxType is compared against.
     */
    private fun tag(name: String) = ByteBuffer.wrap(name.toByteArray()).int

    /**
     * A PNG chunk is the length, type, data and a CRC over type plus data. length can be set apart
     * from the data size to write a damaged chunk whose bytes stay intact.
     */
    private fun chunk(out: DataOutputStream, type: String, data: ByteArray, length: Int = data.size) {
        val body = type.toByteArray() + data
        out.writeInt(length)
        out.write(body)
        // CRC32 yields a Long; toInt keeps the low 32 bits, which hold the whole CRC.
        out.writeInt(CRC32().apply { update(body) }.value.toInt())
    }

    private fun ints(vararg values: Int) = ByteArrayOutputStream().also { b ->
        DataOutputStream(b).use { o -> values.forEach { o.writeInt(it) } }
    }.toByteArray()

    /** Zlib data of a square RGBA image of one colour: each row is filter 0 and its pixels. */
    private fun pixels(rgba: Int, size: Int): ByteArray {
        // Each row is a filter byte followed by 4 bytes per pixel. For size 2 that is 1 + 8 = 9
        // bytes per row, so 18 raw bytes in all.
        val row = byteArrayOf(0) + ints(*IntArray(size) { rgba })
        val raw = ByteArray(0).let { var r = it; repeat(size) { r += row }; r }
        val deflater = Deflater().apply { setInput(raw); finish() }
        // deflate returns the number of bytes it wrote into this 256-byte buffer, and copyOf keeps
        // just those, so the image has to compress into 256 bytes.
        val out = ByteArray(256)
        return out.copyOf(deflater.deflate(out))
    }

    /** fcTL: sequence, size, offset, delay as numerator/denominator, dispose and blend op. */
    private fun frameControl(sequence: Int, size: Int, offset: Int, delayNum: Int, delayDen: Int, dispose: Int, blend: Int) =
        ints(sequence, size, size, offset, offset) +
            byteArrayOf(0, delayNum.toByte(), 0, delayDen.toByte(), dispose.toByte(), blend.toByte())

    private fun animatedPng(lastChunkLength: Int? = null, animated: Boolean = true): File {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.write(PngStream.PNG_SIGNATURE)
            // The 2 x 2 image uses bit depth 8 and colour type 6 (RGBA), with zero compression,
            // filter and interlace methods.
            chunk(out, "IHDR", ints(2, 2) + byteArrayOf(8, 6, 0, 0, 0))
            if (animated) {
                // acTL gives 2 frames and 0 plays; sequence numbers then run across control and
                // data chunks as 0, 1, 2 and 3.
                chunk(out, "acTL", ints(2, 0))
                // This control chunk comes before IDAT, so the default image is also the first
                // frame, shown for 1/10 s.
                chunk(out, "fcTL", frameControl(0, 2, 0, 1, 10, 0, 0))
            }
            chunk(out, "IDAT", pixels(0xff0000ff.toInt(), 2))
            if (animated) {
                // the second frame is the 1 x 1 square at (1, 1), its data in two chunks
                chunk(out, "fcTL", frameControl(1, 1, 1, 50, 0, 1, 1))
                val data = pixels(0x00ff00ff, 1)
                // An fdAT body starts with its sequence number. The compressed data is split after
                // 3 bytes, and only the first fdAT can carry the damaged length.
                val head = ints(2) + data.copyOf(3)
                chunk(out, "fdAT", head, lastChunkLength ?: head.size)
                chunk(out, "fdAT", ints(3) + data.copyOfRange(3, data.size))
            }
            chunk(out, "IEND", ByteArray(0))
        }
        return folder.newFile().apply { writeBytes(bytes.toByteArray()) }
    }

    /**
     * A mapping stays valid after its channel is closed, so the buffer outlives this use block.
     */
    private fun map(file: File): MappedByteBuffer =
        RandomAccessFile(file, "r").use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length()) }

    /**
     * Stops on a read of 0 or -1. readSize lets a test read in small pieces.
     */
    private fun bytesOf(stream: InputStream, readSize: Int = 4096): ByteArray {
        val out = ByteArrayOutputStream()
        val piece = ByteArray(readSize)
        while (true) {
            val n = stream.read(piece, 0, piece.size)
            if (n <= 0) break
            out.write(piece, 0, n)
        }
        return out.toByteArray()
    }

    /** A PNG of the file's header chunk and the one image chunk the reader stands on. */
    private fun pngOf(header: ByteArray, image: BoxReader, readSize: Int): ByteArray {
        val stream = PngStream()
        // The IHDR bytes go right after the signature in the stream's buffer.
        System.arraycopy(header, 0, stream.buffer, PngStream.PNG_SIGNATURE_LENGTH, header.size)
        stream.addChunk(image)
        // The shared buffer is rewound to the reader's stored position so that each call reads the
        // chunk from its start; the rewrite test reads it twice.
        image.data.position(image.position)
        return bytesOf(stream, readSize)
    }

    @Test
    fun animatedPngDecodesToItsFramesWithTheirDelays() {
        val demuxer = Demuxer(animatedPng().path)
        val size = demuxer.readHeader()
        val frameCount = demuxer.readParams().value
        val frames = generateSequence { demuxer.nextFrame() }.map { control ->
            val image = ImageIO.read(ByteArrayInputStream(bytesOf(control.source)))
            // Once the frame's bytes are used up, its stream reports the end.
            assertEquals(-1, control.source.read(ByteArray(1), 0, 1))
            // The delay in ms is computed from xMin over yMin. For example, 1 * 1000 / 10 = 100,
            // and a zero denominator counted as 100 gives 50 * 1000 / 100 = 500. getRGB returns
            // ARGB, so the RGBA value ff0000ff reads back as ffff0000.
            listOf(image.width, image.getRGB(0, 0), control.advance, control.xMin * 1000 / control.yMin)
        }.toList()

        assertEquals(listOf(2, 2), listOf(size.width3, size.height3))
        assertEquals(2, frameCount)
        // size, first pixel, x offset and delay in ms: 1/10 s, then 50 over a zero denominator,
        // which counts as 50/100 s
        assertEquals(
            listOf(listOf(2, 0xffff0000.toInt(), 0, 100), listOf(1, 0xff00ff00.toInt(), 1, 500)),
            frames)
    }

    @Test
    fun fileThatIsNotAnAnimatedPngIsRefused() {
        val still = Demuxer(animatedPng(animated = false).path).apply { readHeader() }
        // A still PNG passes readHeader, but having no acTL it fails at readParams.
        assertThrows(Fa::class.java) { still.readParams() }
        val text = folder.newFile().apply { writeText("not an image at all") }
        // A file that is not a PNG is refused in the constructor.
        assertThrows(Fa::class.java) { Demuxer(text.path) }
    }

    @Test
    fun frameDataChunkBecomesAnImageDataChunkWithItsOwnCrcInPiecesOfAnySize() {
        val reader = BoxReader(map(animatedPng()))
        reader.seek(PngStream.PNG_SIGNATURE_LENGTH)
        reader.readHeader()
        val header = reader.readBytes()
        // Walks chunk by chunk until the first fdAT.
        while (reader.boxType != tag("fdAT")) reader.seekAndReadHeader()
        val whole = pngOf(header, CrcChunkReader(reader), 4096)

        // the sequence number is dropped, so the chunk is four bytes shorter and typed IDAT
        val chunk = ByteBuffer.wrap(whole, 33, whole.size - 33 - PngStream.IEND_CHUNK_LENGTH)
        val length = chunk.int
        val body = ByteArray(4 + length).also { chunk.get(it) }
        assertEquals(reader.boxSize - 4, length)
        assertEquals("IDAT", String(body, 0, 4))
        // The CRC is recomputed over the new type and the shortened data.
        assertEquals(CRC32().apply { update(body) }.value.toInt(), chunk.int)
        // read three bytes at a time, the rewrite and the CRC come out the same
        assertArrayEquals(whole, pngOf(header, CrcChunkReader(reader), 3))
    }

    @Test
    fun damagedChunkLengthFailsTheFrame() {
        // The first fdAT claims 5000 bytes, while only 4 + 3 = 7 follow it.
        val demuxer = Demuxer(animatedPng(lastChunkLength = 5000).path)
        demuxer.readHeader()
        demuxer.readParams()
        demuxer.nextFrame()

        // the second frame's data claims more bytes than the file holds
        assertThrows(IllegalArgumentException::class.java) { demuxer.nextFrame() }
    }

    @Test
    fun walkPastTheEndChunkFails() {
        val reader = BoxReader(map(animatedPng()))
        reader.seek(PngStream.PNG_SIGNATURE_LENGTH)
        reader.readHeader()
        while (reader.boxType != tag("IEND")) reader.seekAndReadHeader()

        // At IEND no further chunk is recorded, so the end position reads -1 and stepping on
        // throws.
        assertEquals(-1, reader.endPosition)
        assertThrows(IllegalArgumentException::class.java) { reader.seekAndReadHeader() }
    }
}
