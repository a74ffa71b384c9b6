/*
 * Decodes a fixed-layout header from a BoxReader in strict order: one skipped int, four ints, two
 * shorts, then two bytes.
 */
package render2;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ChunkHeader extends BaseOperation {
    public int advance;
    public byte format;
    public byte flags;
    public int left;
    public int lineGap;
    public InputStream source;
    public int top;
    public int xMin;
    public int yMin;

    @Override
    public final void onApply(BoxReader reader) {
        // Read and dropped only to advance past it; the reads below rely on this order.
        reader.readInt();
        this.left = reader.readInt();
        this.top = reader.readInt();
        this.advance = reader.readInt();
        this.lineGap = reader.readInt();
        ByteBuffer bf = reader.data;
        this.xMin = bf.getShort();
        int y_h = bf.getShort();
        this.yMin = y_h;
        // A stored value of zero becomes 100, while any other value, negatives included, is kept.
        if (y_h == 0) {
            this.yMin = 100;
        }
        this.format = reader.readByte();
        this.flags = reader.readByte();
    }
}
