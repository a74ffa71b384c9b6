/*
 * Walks a memory-mapped buffer as a chain of boxes, each made of a size int, a type int, a payload
 * of size bytes and a trailing int. seek places the buffer at a box, and readHeader parses that
 * box and stores in endPosition where the next one starts, so seekAndReadHeader moves forward one
 * box per call. readBytes and readBox reread the current box from position and then put the buffer
 * back where it was.
 */
package render2;

import java.nio.MappedByteBuffer;

public class BoxReader extends BoxState {
    /** 原始数据 */
    public final MappedByteBuffer data;

    public int savedPosition = -1;

    public BoxReader(MappedByteBuffer data) {
        this.data = data;
    }

    public BoxReader(BoxReader parent) {
        super(parent);
        this.data = parent.data;
        this.savedPosition = parent.savedPosition;
    }

    public final byte[] readBytes() {
        // The copy includes the 12 header and trailer bytes, so a box with boxSize 13 yields 25
        // bytes.
        int size = getBoxSize();
        byte[] bytes = new byte[size];
        savedPosition = data.position();
        data.position(position);

        data.get(bytes, 0, size);

        // A buffer position is never negative, so the earlier position is always restored here.
        if (savedPosition >= 0) {
            data.position(savedPosition);
            savedPosition = -1;
        }
        return bytes;
    }

    public final byte readByte() {
        return data.get();
    }

    public final int readInt() {
        return data.getInt();
    }

    public int read(byte[] b, int off, int len) {
        // After the last box endPosition is -1, which makes this negative, so 0 is returned.
        final int available = endPosition - data.position();
        if (available <= 0) {
            return 0;
        } else {
            final int r = Math.min(available, len);
            data.get(b, off, r);
            return r;
        }
    }

    public final int readHeader() {
        boxSize = readInt();
        boxType = readInt();
        skip(boxSize);
        final int ival = readInt();
        // 1229278788 即 "IEND"，其后没有下一个块
        endPosition = ((boxType == 1229278788) ? -1 : (position + boxSize + 12));
        return endPosition;
    }

    public final void readBox(BaseOperation base) {
        final int pos = data.position();
        data.position(position);
        try {
            base.size = readInt();
            base.type = readInt();
            base.onApply(this);
            final int check = readInt();
        } finally {
            // This runs even if onApply throws, so the caller's buffer position is kept.
            data.position(pos);
        }
    }

    public final void skip(int size) {
        data.position(data.position() + size);
    }

    public final void seek(int offsetPosition) {
        position = offsetPosition;
        endPosition = position;
        data.position(position);
        savedPosition = -1;
    }

    public int getBoxSize() {
        return boxSize + 12;
    }

    public final int seekAndReadHeader() {
        seek(endPosition);
        return readHeader();
    }
}
