/*
 * Reads a width and a height as two ints from a BoxReader, then consumes five more bytes without
 * keeping them.
 */
package render2;

public final class SizeRecord extends BaseOperation {
    public int width3;
    public int height3;

    @Override
    public final void onApply(BoxReader reader) {
        width3 = reader.readInt();
        height3 = reader.readInt();
        reader.readByte();
        reader.readByte();
        reader.readByte();
        reader.readByte();
        reader.readByte();
    }
}
