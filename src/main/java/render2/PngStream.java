/*
 * Streams a PNG built from a header buffer, a list of chunk readers and a fixed trailing chunk,
 * without joining them into one array. The header buffer holds the 8-byte signature followed by 25
 * bytes for the header chunk: length, type, 13 data bytes and CRC. addChunk appends a reader and
 * recomputes where chunk data ends and how long the whole stream is. read() copies from whichever
 * region readPosition falls in, and moves chunkIndex on when a chunk reader returns fewer bytes
 * than asked.
 */
package render2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * <p>
 * 由png签名、头部Chunk、若干Chunk和IEND组成的png数据流
 * </p>
 */
public final class PngStream extends InputStream {

    public static final byte[] PNG_SIGNATURE = new byte[]{(byte) 0x89, (byte) 0x50, (byte) 0x4e, (byte) 0x47, (byte) 0x0d, (byte) 0x0a, (byte) 0x1a, (byte) 0x0a};
    public static final int PNG_SIGNATURE_LENGTH = PNG_SIGNATURE.length;

    /**
     * Twelve fixed bytes served after the last chunk.
     */
    public static final byte[] IEND_CHUNK = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x49, (byte) 0x45, (byte) 0x4e, (byte) 0x44, (byte) 0xae, (byte) 0x42, (byte) 0x60, (byte) 0x82};
    public static final int IEND_CHUNK_LENGTH = IEND_CHUNK.length;

    public static final int IHDR_DATA_OFFSET = PNG_SIGNATURE_LENGTH + 8;
    public static final int IHDR_CRC_OFFSET = IHDR_DATA_OFFSET + 4;
    public static final int IHDR_END_OFFSET = PNG_SIGNATURE_LENGTH + 25 - 4;

    public byte[] buffer = new byte[PNG_SIGNATURE_LENGTH + 25];// 头部Chunk + png签名
    public final CRC32 crc = new CRC32();
    public final ArrayList<BoxReader> chunks = new ArrayList<>(3);
    public int headerLength = buffer.length;
    public int readPosition = 0;
    public int totalLength = 0;

    public int dataEnd; // exclusive 最后一段iDAT的结束索引
    public PngChunkNode chunkNode;
    public int chunkIndex; // 指向当前Chunk的索引

    public PngStream() {
        System.arraycopy(PNG_SIGNATURE, 0, buffer, 0, PNG_SIGNATURE_LENGTH);
    }

    /**
     * Writes value big-endian, the byte order PNG uses for lengths and CRCs; 13 becomes 00 00 00
     * 0D.
     */
    public static void writeInt32(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) ((value >> 24) & 0xff);
        buffer[offset + 1] = (byte) ((value >> 16) & 0xff);
        buffer[offset + 2] = (byte) ((value >> 8) & 0xff);
        buffer[offset + 3] = (byte) (value & 0xff);
    }

    /**
     * 添加一个Chunk
     */
    public void addChunk(BoxReader boxReader) {
        // Every call sums all chunk sizes again. With a 33-byte header and one 100-byte chunk,
        // dataEnd is 133 and totalLength is 145.
        chunks.add(boxReader);
        dataEnd = headerLength;
        for(BoxReader box : chunks) {
            dataEnd += box.getBoxSize();
        }
        totalLength = dataEnd + IEND_CHUNK_LENGTH;
    }

    @Override
    public int read() {
        // Single-byte reads are refused, so callers must use the array form.
        throw new UnsupportedOperationException("not support read by byte because of low performance");
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        // Returns -1 once all totalLength bytes are out; otherwise returns the requested count
        // capped at what remains.
        int maxRead = totalLength - readPosition;
        if (maxRead <= 0) {
            return -1;
        }
        // With totalLength 145 and readPosition 140, a 10-byte request is capped to 5, and the
        // next call returns -1.
        if (maxRead <= byteCount) {
            byteCount = maxRead;
        }

        // offset marks the end of the requested range, so offset - bytesLeft is the next write
        // position in the caller's array.
        int offset = byteOffset + byteCount;
        int bytesLeft = byteCount;
        int read;
        while (bytesLeft > 0) {
            if (readPosition < headerLength) {
                read = headerLength - readPosition;
                if (bytesLeft < read) {
                    read = bytesLeft;
                }
                System.arraycopy(this.buffer, readPosition, buffer, offset - bytesLeft, read);

            } else if (readPosition >= dataEnd) {
                read = totalLength - readPosition;
                if (bytesLeft < read) {
                    read = bytesLeft;
                }
                System.arraycopy(IEND_CHUNK, readPosition - dataEnd, buffer, offset - bytesLeft, read);
            } else {
                read = dataEnd - readPosition;
                if (bytesLeft < read) {
                    read = bytesLeft;
                }
                // A short read is taken to mean the current chunk is used up, so the next pass of
                // the loop continues from the following chunk.
                int chunkRead = chunks.get(chunkIndex).read(buffer, offset - bytesLeft, read);
                if (chunkRead < read) {
                    chunkIndex++;
                    read = chunkRead;
                }
            }
            bytesLeft -= read;
            readPosition += read;
        }
        // Returns the capped count, even when the bytes came from several regions.
        return byteCount;
    }

    /**
     * Doubly linked node recording a chunk's type, start and size.
     */
    public static final class PngChunkNode {
        public final int chunkType; // 数据块类型
        public PngChunkNode prev;
        public PngChunkNode next;
        public int start;
        public int size;

        public PngChunkNode(int chunkType) {
            this.chunkType = chunkType;
        }
    }
}
