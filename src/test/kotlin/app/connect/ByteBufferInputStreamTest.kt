/*
 * Checks that ByteBufferInputStream reads everything a ByteSource supplies, returns each byte as
 * an unsigned value, and ends at -1. Once the stream reaches its end or is closed, the source
 * reports itself inactive.
 */
package app.connect

import java.io.ByteArrayInputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ByteBufferInputStreamTest {
    @Test
    fun aBodyLongerThanTheBufferIsReadWholeThenEnds() {
        // At 70,000 bytes the body is longer than the buffer, so readBytes must refill the buffer
        // before it reaches the end.
        val body = ByteArray(70_000) { (it * 7).toByte() }
        val source = ByteSource(ByteArrayInputStream(body))
        val stream = ByteBufferInputStream(source)
        assertArrayEquals(body, stream.readBytes())
        assertEquals(-1, stream.read())
        assertFalse(source.active)
    }

    @Test
    fun aSingleByteReadGivesAnFfByteAs255() {
        val stream = ByteBufferInputStream(ByteSource(ByteArrayInputStream(byteArrayOf(-1, 1))))
        assertEquals(255, stream.read())
        assertEquals(1, stream.read())
        assertEquals(-1, stream.read())
    }

    @Test
    fun closeShutsTheSource() {
        val source = ByteSource(ByteArrayInputStream(ByteArray(10)))
        ByteBufferInputStream(source).close()
        assertFalse(source.active)
        assertEquals(-1, ByteBufferInputStream(source).read())
    }
}
