/*
 * Keeps the first of the two ints it reads; the second is discarded.
 */
package render2;

public final class ParamReader extends BaseOperation {
    public int value;

    @Override
    public final void onApply(BoxReader reader) {
        value = reader.readInt();
        int reserved = reader.readInt();
    }
}
