/*
 * Streams one chunk out of the source's mapped buffer while rewriting it on the fly. The leading
 * four bytes become the value boxSize - 4 from crcTail. The bytes at offsets 4 and 5 become "ID".
 * Offsets 8 to 11 are dropped. The trailing four bytes are replaced by a CRC32 of everything
 * delivered from offset 4 up to dataEnd. read may be called repeatedly with any count; the
 * buffer's own position and the offsets fixed in the constructor let each call resume inside any
 * field.
 */
package render2;

import java.nio.MappedByteBuffer;
import java.util.zip.CRC32;

public final class CrcChunkReader extends BoxReader {

    public final CRC32 crc = new CRC32();

    public final int crcOffset;

    public final int dataEnd;

    /**
     * Holds the new length value written by PngStream.writeInt32; it is delivered in place of the
     * first four bytes and is not fed to the CRC.
     */
    public final byte[] crcTail = new byte[4];

    /**
     * Receives the computed checksum when the read first reaches dataEnd; later calls copy its
     * remaining bytes from here.
     */
    public final byte[] crcBuffer = new byte[4];

    public final int mark1Offset;

    public final int mark2Offset;

    public final int dataStart;

    /**
     * Cleared once the checksum is stored in crcBuffer, so a read that resumes inside the tail
     * reuses it instead of recomputing.
     */
    public boolean computeCrc = true;

    public CrcChunkReader(BoxReader source) {
        super(source);
        this.dataStart = this.position + 4;
        this.mark1Offset = this.position + 6;
        this.mark2Offset = this.position + 8;
        this.crcOffset = this.position + 12;
        this.dataEnd = this.endPosition - 4;
        PngStream.writeInt32(this.boxSize - 4, this.crcTail, 0);
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) {
        MappedByteBuffer buf = this.data;
        int pos = buf.position();
        int avail = this.endPosition - pos;
        // the four bytes before crcOffset are skipped and not returned
        if (pos < this.crcOffset) {
            // avail is what is left to deliver: bytes up to endPosition, minus whichever of the
            // four dropped bytes are still ahead. From the start, crcOffset - pos is 12, so 4 are
            // removed and a 100-byte span yields 96.
            avail -= this.crcOffset - pos > 4 ? 4 : this.crcOffset - pos;
        }
        // eof
        if (avail <= 0) {
            return 0;
        }
        if (avail > count) {
            avail = count;
        }
        // From here count is the number still to deliver in this call, and avail - count is the
        // number already written, which serves as the output index.
        count = avail;
        while (count > 0) {
            int chunk;
            if (pos < this.dataEnd) {
                if (pos < this.crcOffset) {
                    if (pos < this.mark2Offset) {
                        chunk = this.mark2Offset - pos;
                        if (count < chunk) {
                            chunk = count;
                        }
                        int off = offset + (avail - count);
                        buf.get(buffer, off, chunk);
                        if (pos < this.mark1Offset) {
                            // idx is where offset 4 falls in this slice; from pos = position it is
                            // 4. The bytes are patched before the CRC update, so the checksum
                            // covers "ID" rather than the original bytes.
                            int idx = this.mark1Offset - pos;
                            idx -= 2;
                            if (chunk - idx >= 2) {
                                // rewrite the first two bytes of the chunk type to "ID"
                                if (chunk > 1) {
                                    buffer[off + idx] = (byte) 0x49; // I
                                }
                                buffer[off + idx + 1] = (byte) 0x44; // D
                            } else if((chunk - idx) == 1) {
                                // rewrite the first byte of the chunk type to "I"
                                buffer[off + idx] = (byte) 0x49; // I
                            }
                        }
                        // Only bytes past dataStart feed the CRC. The overlapped part is then
                        // overwritten from crcTail at index 4 - left, so a read starting inside
                        // the length field continues where the last one stopped.
                        if (pos < this.dataStart) {
                            int left = this.dataStart - pos;
                            int toUpdate = chunk - left;
                            if (this.computeCrc && toUpdate > 0) {
                                this.crc.update(buffer, off + left, toUpdate);
                            }
                            toUpdate = left < chunk ? left : chunk;
                            if (toUpdate > 0) {
                                System.arraycopy(this.crcTail, 4 - left, buffer, off, toUpdate);
                            }
                        } else if (this.computeCrc) {
                            this.crc.update(buffer, off, chunk);
                        }
                    } else {
                        chunk = this.crcOffset - pos;
                        if (count < chunk) {
                            chunk = count;
                        }
                        // Adding chunk back to count cancels the subtraction below, so these bytes
                        // advance pos without being delivered.
                        skip(chunk);
                        count += chunk;
                    }
                } else {
                    chunk = this.dataEnd - pos;
                    if (count < chunk) {
                        chunk = count;
                    }
                    buf.get(buffer, offset + (avail - count), chunk);
                    if (this.computeCrc) {
                        this.crc.update(buffer, offset + (avail - count), chunk);
                    }
                }
            } else {
                // The source's own trailing checksum is never copied; the computed one takes its
                // place.
                chunk = this.endPosition - pos;
                if (count < chunk) {
                    chunk = count;
                }
                if (this.computeCrc) {
                    // write real checksum
                    PngStream.writeInt32((int) this.crc.getValue(), this.crcBuffer, 0);
                    this.computeCrc = false;
                }
                // The index 4 - (endPosition - pos) lets a read that begins inside the checksum
                // continue from the right byte.
                System.arraycopy(this.crcBuffer, 4 - (this.endPosition - pos), buffer, offset + (avail - count), chunk);
                skip(chunk);
            }
            count -= chunk;
            pos += chunk;
        }
        return avail;
    }

    @Override
    public final int getBoxSize() {
        // The header gets boxSize - 4 while this returns boxSize + 8, a difference of 12.
        return this.boxSize + 8;
    }
}
