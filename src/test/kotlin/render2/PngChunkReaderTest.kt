package render2

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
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

    private fun tag(name: String) = ByteBuffer.wrap(name.toByteArray()).int

    private fun chunk(out: DataOutputStream, type: String, data: ByteArray, length: Int = data.size) {
        val body = type.toByteArray() + data
        out.writeInt(length)
        out.write(body)
        out.writeInt(CRC32().apply { update(body) }.value.toInt())
    }

    private fun ints(vararg values: Int) = ByteArrayOutputStream().also { b ->
        DataOutputStream(b).use { o -> values.forEach { o.writeInt(it) } }
    }.toByteArray()

    /** Zlib data of a 2 x 2 RGBA image of one colour: each row is filter 0 and two pixels. */
    private fun pixels(rgba: Int): ByteArray {
        val row = byteArrayOf(0) + ints(rgba, rgba)
        val raw = row + row
        val deflater = Deflater().apply { setInput(raw); finish() }
        val out = ByteArray(256)
        return out.copyOf(deflater.deflate(out))
    }

    /** fcTL: sequence, size, offset, delay as numerator/denominator, dispose and blend op. */
    private fun frameControl(sequence: Int, delayNum: Int, delayDen: Int, dispose: Int, blend: Int) =
        ints(sequence, 2, 2, 0, 0) + byteArrayOf(0, delayNum.toByte(), 0, delayDen.toByte(), dispose.toByte(), blend.toByte())

    private fun animatedPng(lastChunkLength: Int? = null): MappedByteBuffer {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.write(PngStream.PNG_SIGNATURE)
            chunk(out, "IHDR", ints(2, 2) + byteArrayOf(8, 6, 0, 0, 0))
            chunk(out, "acTL", ints(2, 0))
            chunk(out, "fcTL", frameControl(0, 1, 10, 0, 0))
            chunk(out, "IDAT", pixels(0xff0000ff.toInt()))
            chunk(out, "fcTL", frameControl(1, 50, 0, 1, 1))
            val second = ints(2) + pixels(0x00ff00ff)
            chunk(out, "fdAT", second, lastChunkLength ?: second.size)
            chunk(out, "IEND", ByteArray(0))
        }
        val file = folder.newFile("sticker.png").apply { writeBytes(bytes.toByteArray()) }
        return RandomAccessFile(file, "r").use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length()) }
    }

    /** A PNG of the file's header chunk and the one image chunk the reader stands on. */
    private fun pngOf(header: ByteArray, image: BoxReader, readSize: Int): ByteArray {
        val stream = PngStream()
        System.arraycopy(header, 0, stream.buffer, PngStream.PNG_SIGNATURE_LENGTH, header.size)
        stream.addChunk(image)
        image.data.position(image.position)
        val out = ByteArrayOutputStream()
        val piece = ByteArray(readSize)
        while (true) {
            val n = stream.read(piece, 0, piece.size)
            if (n <= 0) break
            out.write(piece, 0, n)
        }
        return out.toByteArray()
    }

    private fun firstPixel(png: ByteArray) = ImageIO.read(ByteArrayInputStream(png)).getRGB(0, 0)

    @Test
    fun animatedPngDecodesToItsFramesWithTheirDelays() {
        val reader = BoxReader(animatedPng())
        reader.seek(PngStream.PNG_SIGNATURE_LENGTH)
        reader.readHeader()
        val size = SizeRecord().also { reader.readBox(it) }
        val header = reader.readBytes()
        val controls = ArrayList<ChunkHeader>()
        val frames = ArrayList<Int>()
        var frameCount = 0
        while (reader.boxType != tag("IEND")) {
            reader.seekAndReadHeader()
            when (reader.boxType) {
                tag("acTL") -> frameCount = ParamReader().also { reader.readBox(it) }.value
                tag("fcTL") -> controls += ChunkHeader().also { reader.readBox(it) }
                tag("IDAT") -> frames += firstPixel(pngOf(header, BoxReader(reader), 4096))
                tag("fdAT") -> frames += firstPixel(pngOf(header, CrcChunkReader(reader), 4096))
            }
        }

        assertEquals(listOf(2, 2), listOf(size.width3, size.height3))
        assertEquals(2, frameCount)
        assertEquals(listOf(0xffff0000.toInt(), 0xff00ff00.toInt()), frames)
        // delay num/den: 1/10 s, then 50 with a zero denominator, which counts as 1/100 s
        assertEquals(listOf(1 to 10, 50 to 100), controls.map { it.xMin to it.yMin })
        assertEquals(listOf(0 to 0, 1 to 1), controls.map { it.format.toInt() to it.flags.toInt() })
        assertEquals(listOf(2 to 2), controls.map { it.left to it.top }.distinct())
    }

    @Test
    fun frameDataChunkBecomesAnImageDataChunkWithItsOwnCrcInPiecesOfAnySize() {
        val reader = BoxReader(animatedPng())
        reader.seek(PngStream.PNG_SIGNATURE_LENGTH)
        reader.readHeader()
        val header = reader.readBytes()
        while (reader.boxType != tag("fdAT")) reader.seekAndReadHeader()
        val whole = pngOf(header, CrcChunkReader(reader), 4096)

        // the sequence number is dropped, so the chunk is four bytes shorter and typed IDAT
        val chunk = ByteBuffer.wrap(whole, 33, whole.size - 33 - PngStream.IEND_CHUNK_LENGTH)
        val length = chunk.int
        val body = ByteArray(4 + length).also { chunk.get(it) }
        assertEquals(reader.boxSize - 4, length)
        assertEquals("IDAT", String(body, 0, 4))
        assertEquals(CRC32().apply { update(body) }.value.toInt(), chunk.int)
        // read three bytes at a time, the rewrite and the CRC come out the same
        assertArrayEquals(whole, pngOf(header, CrcChunkReader(reader), 3))
    }

    @Test
    fun damagedChunkLengthFailsTheWalk() {
        val reader = BoxReader(animatedPng(lastChunkLength = 5000))
        reader.seek(PngStream.PNG_SIGNATURE_LENGTH)
        reader.readHeader()
        reader.seekAndReadHeader() // acTL
        reader.seekAndReadHeader() // fcTL
        reader.seekAndReadHeader() // IDAT
        reader.seekAndReadHeader() // fcTL

        // the frame data claims more bytes than the file holds
        assertThrows(IllegalArgumentException::class.java) { reader.seekAndReadHeader() }
    }

    @Test
    fun walkPastTheEndChunkFails() {
        val reader = BoxReader(animatedPng())
        reader.seek(PngStream.PNG_SIGNATURE_LENGTH)
        reader.readHeader()
        while (reader.boxType != tag("IEND")) reader.seekAndReadHeader()

        assertEquals(-1, reader.endPosition)
        assertThrows(IllegalArgumentException::class.java) { reader.seekAndReadHeader() }
    }
}
