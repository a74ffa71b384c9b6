/*
 * Memory-maps an APNG file, checks its signature and walks its chunks with a BoxReader. Calls must
 * run in this order: readHeader, which also keeps the raw header bytes, then readParams, then
 * nextFrame repeatedly until it returns null. Each frame gets a PngStream that starts with a copy
 * of the header carrying the frame's size and a fresh CRC, followed by the frame's image chunks.
 * Unexpected chunks are skipped, and a missing header or animation control throws Fa.
 */
package render2;

import com.huawei.hms.videoeditor.sdk.p.Fa;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

/**
 * Splits an animated PNG into its frames: the header (IHDR), the animation control (acTL), then
 * per frame its control chunk (fcTL) with, as its source, a PNG stream of the header at the
 * frame's size and the frame's image data (IDAT, or fdAT rewritten to IDAT).
 */
public final class Demuxer {
    /**
     * Chunk type codes compared against reader.boxType.
     */
    private static final int IHDR = 0x49484452;
    private static final int ACTL = 0x6163544c;
    private static final int FCTL = 0x6663544c;
    private static final int IDAT = 0x49444154;
    private static final int FDAT = 0x66644154;
    private static final int IEND = 0x49454e44;

    public final BoxReader reader;

    /** The header chunk, as the file holds it. */
    public byte[] header;

    public Demuxer(String path) throws IOException, Fa {
        MappedByteBuffer data;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // The whole file is mapped read-only. A mapping stays valid after its file and channel
            // are closed, which is why the try block can close them here.
            data = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
        }
        byte[] signature = new byte[PngStream.PNG_SIGNATURE_LENGTH];
        // Checked first, because data.get would throw BufferUnderflowException on a file shorter
        // than the signature.
        if (data.remaining() < signature.length) {
            throw new Fa("not a png: " + path);
        }
        data.get(signature);
        if (!Arrays.equals(signature, PngStream.PNG_SIGNATURE)) {
            throw new Fa("not a png: " + path);
        }
        this.reader = new BoxReader(data);
        // Skips the signature, so the first header read starts at the first chunk.
        reader.seek(PngStream.PNG_SIGNATURE_LENGTH);
    }

    /**
     * Must run right after construction. The first chunk must be IHDR, and header is left null
     * until this runs, which nextFrame depends on.
     */
    public SizeRecord readHeader() throws Fa {
        reader.readHeader();
        if (reader.boxType != IHDR) {
            throw new Fa("png without header");
        }
        SizeRecord size = new SizeRecord();
        reader.readBox(size);
        header = reader.readBytes();
        return size;
    }

    /** The animation control; a PNG whose image data comes first is not animated. */
    public ParamReader readParams() throws Fa {
        // Skips chunks until acTL. Reaching IDAT or IEND first ends the search with Fa.
        while (true) {
            reader.seekAndReadHeader();
            if (reader.boxType == ACTL) {
                ParamReader params = new ParamReader();
                reader.readBox(params);
                return params;
            }
            if (reader.boxType == IDAT || reader.boxType == IEND) {
                throw new Fa("png without animation control");
            }
        }
    }

    /** The next frame's control, its source a PNG of the frame; null after the last frame. */
    public ChunkHeader nextFrame() {
        // The first loop skips chunks until an fcTL. A negative endPosition, which both loops
        // treat as the end of the data, returns null.
        ChunkHeader frame = null;
        while (frame == null) {
            if (reader.endPosition < 0) {
                return null;
            }
            reader.seekAndReadHeader();
            if (reader.boxType == FCTL) {
                frame = new ChunkHeader();
                reader.readBox(frame);
            }
        }
        PngStream stream = new PngStream();
        // The header chunk goes right after the signature in the stream's buffer.
        System.arraycopy(header, 0, stream.buffer, PngStream.PNG_SIGNATURE_LENGTH, header.length);
        // frame.left and frame.top overwrite the first two 4-byte fields of the header data, the
        // PNG width and height slots.
        PngStream.writeInt32(frame.left, stream.buffer, PngStream.IHDR_DATA_OFFSET);
        PngStream.writeInt32(frame.top, stream.buffer, PngStream.IHDR_DATA_OFFSET + 4);
        // the header's CRC covers its type and data
        stream.crc.reset();
        // The range starts 4 bytes before the data, at the chunk type. With PNG's 13-byte IHDR
        // data that is 17 bytes.
        stream.crc.update(stream.buffer, PngStream.IHDR_DATA_OFFSET - 4, PngStream.IHDR_END_OFFSET - PngStream.IHDR_DATA_OFFSET + 4);
        // Stored right after the header data. The int cast keeps all 32 bits of the CRC32 value.
        PngStream.writeInt32((int) stream.crc.getValue(), stream.buffer, PngStream.IHDR_END_OFFSET);
        // Position of this frame's first image chunk, or -1 while none has been seen.
        int first = -1;
        while (reader.endPosition >= 0) {
            // Start of the chunk about to be read, kept so the reader can be put back on a
            // following fcTL or IEND.
            int next = reader.endPosition;
            reader.seekAndReadHeader();
            if (reader.boxType == IDAT || reader.boxType == FDAT) {
                // A copy of the reader is added because the reader itself moves on. fdAT chunks go
                // through CrcChunkReader.
                stream.addChunk(reader.boxType == IDAT ? new BoxReader(reader) : new CrcChunkReader(reader));
                if (first < 0) {
                    first = reader.position;
                }
            } else if (reader.boxType == FCTL || reader.boxType == IEND) {
                // the next call starts from this chunk
                reader.endPosition = next;
                break;
            }
        }
        // the frame's chunks lie one after another; reading starts at the first
        if (first >= 0) {
            reader.data.position(first);
        }
        // If the data ends without fcTL or IEND, the frame still gets the chunks collected so far,
        // and the next call returns null.
        frame.source = stream;
        return frame;
    }
}
